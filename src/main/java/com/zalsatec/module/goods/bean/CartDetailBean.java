/*
 * Holds one add-to-cart line that the caller fills through the setters before it is sent. Every
 * field is a String, count and price included, so numbers have to be turned into text first. There
 * are no getters, and a field that is never set stays null.
 */
package com.zalsatec.module.goods.bean;

/**
 * Item sent as JSON to the add-to-cart call.
 */
public class CartDetailBean {

    private String goods_id;
    private String goods_name;
    private String sku_id;
    private String sku_name;
    private String price;
    private String shop_name;
    private String picture_id;
    private String count;

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public void setSku_id(String sku_id) {
        this.sku_id = sku_id;
    }

    public void setSku_name(String sku_name) {
        this.sku_name = sku_name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public void setPicture_id(String picture_id) {
        this.picture_id = picture_id;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
