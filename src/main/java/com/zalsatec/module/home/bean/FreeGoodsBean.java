/*
 * Read-only goods id, short name and medium cover address of one zero-price buy item.
 */
package com.zalsatec.module.home.bean;

/**
 * Goods of the zero-price buy list.
 */
public class FreeGoodsBean {

    private int goods_id;
    private String short_goods_name;
    private String pic_cover_mid;

    public int getGoods_id() {
        return goods_id;
    }

    public String getShort_goods_name() {
        return short_goods_name;
    }

    public String getPic_cover_mid() {
        return pic_cover_mid;
    }
}
