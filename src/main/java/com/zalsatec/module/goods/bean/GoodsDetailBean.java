/*
 * Carries everything the goods detail screen reads: prices as strings, SKUs and their specs,
 * coupons, shipping fees, attributes, pictures and groups. All fields are read through getters,
 * and only promotion_detail also has a setter. hasDiscount combines promotion_detail with its
 * three kinds of promotion to tell whether any of them applies.
 */
package com.zalsatec.module.goods.bean;

import com.zalsatec.module.me.bean.PictureBean;

import java.util.List;

/**
 * Goods detail. The models also parse promotion_detail on its own and set it when it is not empty.
 */
public class GoodsDetailBean {

    private int goods_id;
    private int sku_id;
    private String goods_name;
    private String introduction;
    private String description;
    /**
     * Prices, like the other money fields here, are strings, so any arithmetic needs parsing
     * first; "12.50" stays text until converted.
     */
    private String price;
    private String market_price;
    private String member_price;
    private String promotion_price;
    private int promotion_type;
    private int sales;
    private String goods_unit;
    private int state;
    private int max_buy;
    private int max_use_point;
    private int is_open_presell;
    private String integral_balance;
    private int give_point;
    private int point_exchange_type;
    private int point_exchange;
    private String show_discount_money;
    private String show_share_money;
    private String share_cover;
    /**
     * An int, unlike img_list, which holds the picture objects.
     */
    private int picture;
    private int abroad_shipping;
    private String abroad_shipping_desc;
    /**
     * PictureBean here is the one imported from the me module, not the nested one in
     * EvaluateReviewBean.
     */
    private List<PictureBean> img_list;
    private List<GoodsAttributeListBean> goods_attribute_list;
    private List<GoodsCouponBean> goods_coupon_list;
    private List<ShippingFeeBean> shipping_fee_name;
    private List<SkuBean> sku_list;
    private List<SpecBean> spec_list;
    private List<GoodsGroup> goods_group_list;
    /**
     * When this is null, hasDiscount reports no discount.
     */
    private PromotionDetailBean promotion_detail;

    public int getGoods_id() {
        return goods_id;
    }

    public int getSku_id() {
        return sku_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getDescription() {
        return description;
    }

    public String getPrice() {
        return price;
    }

    public String getMarket_price() {
        return market_price;
    }

    public String getMember_price() {
        return member_price;
    }

    public String getPromotion_price() {
        return promotion_price;
    }

    public int getPromotion_type() {
        return promotion_type;
    }

    public int getSales() {
        return sales;
    }

    public String getGoods_unit() {
        return goods_unit;
    }

    public int getState() {
        return state;
    }

    public int getMax_buy() {
        return max_buy;
    }

    public int getMax_use_point() {
        return max_use_point;
    }

    public int getIs_open_presell() {
        return is_open_presell;
    }

    public String getIntegral_balance() {
        return integral_balance;
    }

    public int getGive_point() {
        return give_point;
    }

    public int getPoint_exchange_type() {
        return point_exchange_type;
    }

    public int getPoint_exchange() {
        return point_exchange;
    }

    public String getShow_discount_money() {
        return show_discount_money;
    }

    public String getShow_share_money() {
        return show_share_money;
    }

    public String getShare_cover() {
        return share_cover;
    }

    public int getPicture() {
        return picture;
    }

    public int getAbroad_shipping() {
        return abroad_shipping;
    }

    public String getAbroad_shipping_desc() {
        return abroad_shipping_desc;
    }

    public List<PictureBean> getImg_list() {
        return img_list;
    }

    public List<GoodsAttributeListBean> getGoods_attribute_list() {
        return goods_attribute_list;
    }

    public List<GoodsCouponBean> getGoods_coupon_list() {
        return goods_coupon_list;
    }

    public List<ShippingFeeBean> getShipping_fee_name() {
        return shipping_fee_name;
    }

    public List<SkuBean> getSku_list() {
        return sku_list;
    }

    public List<SpecBean> getSpec_list() {
        return spec_list;
    }

    public List<GoodsGroup> getGoods_group_list() {
        return goods_group_list;
    }

    public PromotionDetailBean getPromotion_detail() {
        return promotion_detail;
    }

    public void setPromotion_detail(PromotionDetailBean promotion_detail) {
        this.promotion_detail = promotion_detail;
    }

    /**
     * True when the goods takes part in a promotion: a timed discount, a zero-price buy or a friend
     * buy.
     */
    public boolean hasDiscount() {
        // Returns false at once for a null promotion_detail. Otherwise any one of the three parts
        // is enough, so a promotion with only a friend buy detail still returns true.
        return promotion_detail != null && (promotion_detail.getDiscount_detail() != null
                || promotion_detail.getFreebuy_detail() != null || promotion_detail.getFriendbuy_detail() != null);
    }

    /**
     * Holds only a group name.
     */
    public static class GoodsGroup {

        private String group_name;

        public String getGroup_name() {
            return group_name;
        }
    }
}
