/*
 * Read-only favourite record; fav_id and goods_id are separate ints, one for the favourite record
 * and one for the goods, and both read 0 when missing.
 */
package com.zalsatec.module.me.bean;

/**
 * One collected goods.
 */
public class CollectionBean {

    private int fav_id;
    private String fav_type;
    private String fav_time;
    private int goods_id;
    private String goods_name;
    private String promotion_price;
    private String pic_cover_mid;

    public int getFav_id() {
        return fav_id;
    }

    public String getFav_type() {
        return fav_type;
    }

    public String getFav_time() {
        return fav_time;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getPromotion_price() {
        return promotion_price;
    }

    public String getPic_cover_mid() {
        return pic_cover_mid;
    }
}
