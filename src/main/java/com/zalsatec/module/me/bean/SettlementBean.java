/*
 * Holds settlement inputs: the goods SKU list as a single string, a friend-buy master id, a
 * promotion type, an order type and tag, and a nested promotion info record. PromotionInfoBean
 * carries a tuangou group id as an int and a tuangou id as a string.
 */
package com.zalsatec.module.me.bean;

public class SettlementBean {
    /**
     * One string, not a list of GoodsSkuBean, so whoever sets it fixes its format.
     */
    private String goods_sku_list;

    private String friendbuy_master_id;
    /**
     * Null unless set; promotion_type is separate and is not checked against it.
     */
    private PromotionInfoBean promotion_info;
    private int promotion_type;
    private int order_type;
    private int order_tag;

    public int getOrder_type() {
        return order_type;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    public int getOrder_tag() {
        return order_tag;
    }

    public void setOrder_tag(int order_tag) {
        this.order_tag = order_tag;
    }

    public String getFriendbuy_master_id() {
        return friendbuy_master_id;
    }

    public void setFriendbuy_master_id(String friendbuy_master_id) {
        this.friendbuy_master_id = friendbuy_master_id;
    }


    public String getGoods_sku_list() {
        return goods_sku_list;
    }

    public void setGoods_sku_list(String goods_sku_list) {
        this.goods_sku_list = goods_sku_list;
    }


    public int getPromotion_type() {
        return promotion_type;
    }

    public void setPromotion_type(int promotion_type) {
        this.promotion_type = promotion_type;
    }

    public PromotionInfoBean getPromotion_info() {
        return promotion_info;
    }

    public void setPromotion_info(PromotionInfoBean promotion_info) {
        this.promotion_info = promotion_info;
    }

    /**
     * Static nested, so it can be created without a SettlementBean instance.
     */
    public static class PromotionInfoBean {

        private int tuangou_group_id;
        private String tuangou_id;

        public int getTuangou_group_id() {
            return tuangou_group_id;
        }

        public void setTuangou_group_id(int tuangou_group_id) {
            this.tuangou_group_id = tuangou_group_id;
        }

        public String getTuangou_id() {
            return tuangou_id;
        }

        public void setTuangou_id(String tuangou_id) {
            this.tuangou_id = tuangou_id;
        }
    }
}
