/*
 * Read-only goods row of the browse history; price, market_price and shipping_fee are all text, so
 * any comparison or arithmetic needs parsing first.
 */
package com.zalsatec.module.me.bean;

/**
 * Goods of the browse-history list; shipping_fee "0" means free shipping.
 */
public class TrackGoodBean {

    /**
     * Reads 0 when missing.
     */
    private int goods_id;
    private String goods_name;
    private String introduction;
    private String price;
    private String market_price;
    private String pic_cover_mid;
    private String shipping_fee;

    public int getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getPrice() {
        return price;
    }

    public String getMarket_price() {
        return market_price;
    }

    public String getPic_cover_mid() {
        return pic_cover_mid;
    }

    public String getShipping_fee() {
        return shipping_fee;
    }
}
