/*
 * Plain mutable record of one goods item: id, name, promotion price and mid-size cover picture as
 * text, plus its SKU entries as a list of CategorySkuBean. Nothing is checked, and each field
 * stays at its Java default (0 or null) until set.
 */
package com.zalsatec.classes.module.classes.bean;

import java.util.ArrayList;

public class CategoryGoodsBean {

    private int goods_id;
    private String goods_name;
    private String promotion_price;
    private String pic_cover_mid;
    /**
     * The list reference is kept as given, so it is null until set, and later changes to the
     * caller's list show through here.
     */
    private ArrayList<CategorySkuBean> sku_list;

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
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
