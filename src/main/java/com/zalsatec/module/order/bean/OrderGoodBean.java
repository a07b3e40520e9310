/*
 * Holds one goods line of an order list as the server sends it, with snake_case fields that follow
 * the response keys. It has getters only and no setters or constructor, so every value is filled
 * by whatever builds it from the response and is read-only afterwards.
 */
package com.zalsatec.module.order.bean;

/**
 * One goods line of the order list. num is text; promotion_type_id 9 means the order returns a
 * coupon worth goods_money.
 */
public class OrderGoodBean {

    private int order_id;
    private int order_goods_id;
    private String goods_name;
    private String sku_name;
    /**
     * Price, quantity and line total are all strings, so any sum or comparison must parse them
     * first.
     */
    private String price;
    private String num;
    private String goods_money;
    private int promotion_type_id;
    private int point_exchange_type;
    private int refund_status;
    private String status_name;
    /**
     * Only the cover address is kept from the picture object.
     */
    private PictureInfoBean picture;

    public int getOrder_id() {
        return order_id;
    }

    public int getOrder_goods_id() {
        return order_goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getSku_name() {
        return sku_name;
    }

    public String getPrice() {
        return price;
    }

    public String getNum() {
        return num;
    }

    public String getGoods_money() {
        return goods_money;
    }

    public int getPromotion_type_id() {
        return promotion_type_id;
    }

    public int getPoint_exchange_type() {
        return point_exchange_type;
    }

    public int getRefund_status() {
        return refund_status;
    }

    public String getStatus_name() {
        return status_name;
    }

    public PictureInfoBean getPicture() {
        return picture;
    }

    public static class PictureInfoBean {

        private String pic_cover;

        public String getPic_cover() {
            return pic_cover;
        }
    }
}
