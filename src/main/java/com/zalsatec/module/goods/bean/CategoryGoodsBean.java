/*
 * Holds one goods entry: its name, promotion price, mid-size cover picture, point exchange
 * settings and a list of CategorySkuBean entries. Every field is read and written through plain
 * getters and setters with no checks.
 */
package com.zalsatec.module.goods.bean;

import java.util.ArrayList;

public class CategoryGoodsBean {
    private int goods_id;
    private String goods_name;
    /**
     * The price is kept as text exactly as it was set, and nothing here parses it into a number,
     * so callers handle any formatting.
     */
    private String promotion_price;
    private String pic_cover_mid;
    private int point_exchange_type;
    private int point_exchange;
    /**
     * This is null until setSku_list is called. The setter stores the caller's list itself, so
     * later changes to that list show through getSku_list.
     */
    private ArrayList<CategorySkuBean> sku_list;

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public int getPoint_exchange_type() {
        return point_exchange_type;
    }

    public void setPoint_exchange_type(int point_exchange_type) {
        this.point_exchange_type = point_exchange_type;
    }

    public int getPoint_exchange() {
        return point_exchange;
    }

    public void setPoint_exchange(int point_exchange) {
        this.point_exchange = point_exchange;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getPromotion_price() {
        return promotion_price;
    }

    public void setPromotion_price(String promotion_price) {
        this.promotion_price = promotion_price;
    }

    public String getPic_cover_mid() {
        return pic_cover_mid;
    }

    public void setPic_cover_mid(String pic_cover_mid) {
        this.pic_cover_mid = pic_cover_mid;
    }

    public ArrayList<CategorySkuBean> getSku_list() {
        return sku_list;
    }

    public void setSku_list(ArrayList<CategorySkuBean> sku_list) {
        this.sku_list = sku_list;
    }
}
