/*
 * Read-only snapshot of the commit-order data, split into nested static classes: the address,
 * goods lines with their goods, picture and sku info, pay types, express types and coupons. Lists
 * and nested objects stay null unless filled, and int fields read 0 when missing.
 */
package com.zalsatec.module.order.bean;

import com.google.gson.JsonElement;

import java.util.List;

/**
 * Everything the commit-order screen needs: goods, address, pay and express types and coupons.
 * goods_sku_list is "sku_id:count" pairs separated by commas.
 */
public class CommitOrderDataBean {

    /**
     * order_type, promotion_type and is_virtual are ints and read 0 when missing.
     */
    private int order_type;
    private int promotion_type;
    private int is_virtual;
    /**
     * Text here, while OrderBean holds friendbuy_master_id as an int.
     */
    private String friendbuy_master_id;
    /** Sent back with the order as it came, so it is kept as raw JSON. */
    private JsonElement promotion_info;
    private String shop_name;
    /**
     * For example "12:2,15:1" means two of sku 12 and one of sku 15.
     */
    private String goods_sku_list;
    /**
     * A double, unlike the text amounts elsewhere in this class.
     */
    private double total_money;
    private int max_use_point;
    /**
     * This is the nested AddressBean, not the one in the me module: its id is an int and it keeps
     * only four fields.
     */
    private AddressBean address;
    private List<GoodsSkuArrayBean> goods_sku_array;
    private List<PayTypeBean> pay_type;
    private List<ExpressTypeBean> express_type;
    /**
     * Null unless filled, so check it before building the coupon choices.
     */
    private List<CouponListBean> coupon_list;

    public int getOrder_type() {
        return order_type;
    }

    public int getPromotion_type() {
        return promotion_type;
    }

    public int getIs_virtual() {
        return is_virtual;
    }

    public String getFriendbuy_master_id() {
        return friendbuy_master_id;
    }

    public JsonElement getPromotion_info() {
        return promotion_info;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getGoods_sku_list() {
        return goods_sku_list;
    }

    public double getTotal_money() {
        return total_money;
    }

    public int getMax_use_point() {
        return max_use_point;
    }

    public AddressBean getAddress() {
        return address;
    }

    public List<GoodsSkuArrayBean> getGoods_sku_array() {
        return goods_sku_array;
    }

    public List<PayTypeBean> getPay_type() {
        return pay_type;
    }

    public List<ExpressTypeBean> getExpress_type() {
        return express_type;
    }

    public List<CouponListBean> getCoupon_list() {
        return coupon_list;
    }

    public static class AddressBean {

        private int id;
        private String consigner;
        private String mobile;
        private String address_info;

        public int getId() {
            return id;
        }

        public String getConsigner() {
            return consigner;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAddress_info() {
            return address_info;
        }
    }

    /**
     * One goods line: sku_price and num are text, so no line total is computed here, and the
     * goods, picture and sku details each sit in a nested object that is null unless filled.
     */
    public static class GoodsSkuArrayBean {

        private String goods_name;
        private String sku_price;
        private String num;
        private GoodsInfoBean goods_info;
        private GoodsPictureInfoBean goods_picture_info;
        private GoodsSkuInfoBean goods_sku_info;

        public String getGoods_name() {
            return goods_name;
        }

        public String getSku_price() {
            return sku_price;
        }

        public String getNum() {
            return num;
        }

        public GoodsInfoBean getGoods_info() {
            return goods_info;
        }

        public GoodsPictureInfoBean getGoods_picture_info() {
            return goods_picture_info;
        }

        public GoodsSkuInfoBean getGoods_sku_info() {
            return goods_sku_info;
        }
    }

    /**
     * point_exchange_type 0 money, 1 money and points, 2 money or points, 3 points only.
     */
    public static class GoodsInfoBean {

        private int point_exchange_type;
        private int point_exchange;
        private int promotion_type;
        private int abroad_shipping;

        public int getPoint_exchange_type() {
            return point_exchange_type;
        }

        public int getPoint_exchange() {
            return point_exchange;
        }

        public int getPromotion_type() {
            return promotion_type;
        }

        public int getAbroad_shipping() {
            return abroad_shipping;
        }
    }

    /**
     * Keeps only the cover picture.
     */
    public static class GoodsPictureInfoBean {

        private String pic_cover;

        public String getPic_cover() {
            return pic_cover;
        }
    }

    public static class GoodsSkuInfoBean {

        private String sku_name;

        public String getSku_name() {
            return sku_name;
        }
    }

    /**
     * PayTypeBean and ExpressTypeBean have the same shape but stay separate types, so a pay type
     * cannot be passed where an express type is expected.
     */
    public static class PayTypeBean {

        private int type_id;
        private String type_name;

        public int getType_id() {
            return type_id;
        }

        public String getType_name() {
            return type_name;
        }
    }

    public static class ExpressTypeBean {

        private int type_id;
        private String type_name;

        public int getType_id() {
            return type_id;
        }

        public String getType_name() {
            return type_name;
        }
    }

    /**
     * A coupon usable on this order; times are in seconds.
     */
    public static class CouponListBean {

        private int coupon_id;
        private String money;
        private String at_least;
        private int range_type;
        /**
         * Multiply start_time and end_time by 1000 before passing them to Date or Calendar, which
         * take milliseconds.
         */
        private long start_time;
        private long end_time;

        public int getCoupon_id() {
            return coupon_id;
        }

        public String getMoney() {
            return money;
        }

        public String getAt_least() {
            return at_least;
        }

        public int getRange_type() {
            return range_type;
        }

        public long getStart_time() {
            return start_time;
        }

        public long getEnd_time() {
            return end_time;
        }
    }
}
