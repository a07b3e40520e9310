/*
 * Holds a cart line's ids, names, price, quantity and picture info. Only num and selectFlag have
 * setters, so these two are the only values the app can change after the object is filled.
 */
package com.zalsatec.module.cart.bean;

/**
 * One cart row. selectFlag is local state for the check box, not sent by the server.
 */
public class CartBean {

    private int cart_id;
    private int goods_id;
    private String goods_name;
    private int sku_id;
    private String sku_name;
    private double price;
    private int num;
    private PictureInfoBean picture_info;
    /**
     * False until set, so a new row starts unchecked.
     */
    private boolean selectFlag;

    public int getCart_id() {
        return cart_id;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public int getSku_id() {
        return sku_id;
    }

    public String getSku_name() {
        return sku_name;
    }

    public double getPrice() {
        return price;
    }

    public int getNum() {
        return num;
    }

    /**
     * Changes only this object's quantity.
     */
    public void setNum(int num) {
        this.num = num;
    }

    public PictureInfoBean getPicture_info() {
        return picture_info;
    }

    public boolean isSelectFlag() {
        return selectFlag;
    }

    public void setSelectFlag(boolean selectFlag) {
        this.selectFlag = selectFlag;
    }

    /**
     * Groups the row's two picture fields, pic_cover and pic_cover_small.
     */
    public static class PictureInfoBean {

        private String pic_cover;
        private String pic_cover_small;

        public String getPic_cover() {
            return pic_cover;
        }

        public String getPic_cover_small() {
            return pic_cover_small;
        }
    }
}
