/*
 * Plain holder for the settings of a goods-list block. Its snake_case field names match the
 * goods_list keys, three of which HomeBean.getBeans reads directly. Each getter returns the field,
 * and the int fields stay 0 until set.
 */
package com.zalsatec.module.home.bean.home;

/**
 * 商品列表
 */

public class GoodsListBean {

    /**
     * Declared as an int here, while HomeBean reads the same key as a string for cateId.
     */
    private int goods_source;
    /**
     * Matches goods_limit_count, which HomeBean copies into totalCount.
     */
    private int goods_limit_count;
    /**
     * HomeBean treats 1 as one item per row and any other value as two per row.
     */
    private int goods_list_type;
    private int goods_show_goods_name;
    private int goods_show_goods_price;
    private int goods_show_buy_button;
    private int goods_buy_button_style;
    /**
     * Only the String field here, so it is null until set, unlike the int fields that default to
     * 0.
     */
    private String goods_buy_button_src;

    public int getGoods_source() {
        return goods_source;
    }

    public void setGoods_source(int goods_source) {
        this.goods_source = goods_source;
    }

    public int getGoods_limit_count() {
        return goods_limit_count;
    }

    public void setGoods_limit_count(int goods_limit_count) {
        this.goods_limit_count = goods_limit_count;
    }

    public int getGoods_list_type() {
        return goods_list_type;
    }

    public void setGoods_list_type(int goods_list_type) {
        this.goods_list_type = goods_list_type;
    }

    public int getGoods_show_goods_name() {
        return goods_show_goods_name;
    }

    public void setGoods_show_goods_name(int goods_show_goods_name) {
        this.goods_show_goods_name = goods_show_goods_name;
    }

    public int getGoods_show_goods_price() {
        return goods_show_goods_price;
    }

    public void setGoods_show_goods_price(int goods_show_goods_price) {
        this.goods_show_goods_price = goods_show_goods_price;
    }

    public int getGoods_show_buy_button() {
        return goods_show_buy_button;
    }

    public void setGoods_show_buy_button(int goods_show_buy_button) {
        this.goods_show_buy_button = goods_show_buy_button;
    }

    public int getGoods_buy_button_style() {
        return goods_buy_button_style;
    }

    public void setGoods_buy_button_style(int goods_buy_button_style) {
        this.goods_buy_button_style = goods_buy_button_style;
    }

    public String getGoods_buy_button_src() {
        return goods_buy_button_src;
    }

    public void setGoods_buy_button_src(String goods_buy_button_src) {
        this.goods_buy_button_src = goods_buy_button_src;
    }
}
