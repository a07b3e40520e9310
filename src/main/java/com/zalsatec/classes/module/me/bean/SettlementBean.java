/*
 * Carries an order type, an order tag and a SKU list string, set together by the constructor and
 * later readable or replaceable one at a time through plain accessors with no checks.
 */
package com.zalsatec.classes.module.me.bean;

public class SettlementBean {
    private int order_type;
    private String goods_sku_list;
    private int order_tag;

    /**
     * Parameters come in a different order from the fields: new SettlementBean(1, 2, "x") stores
     * order_type 1, order_tag 2 and goods_sku_list "x". It is the only constructor, so the class
     * has no no-argument constructor.
     */
    public SettlementBean(int order_type, int order_tag, String goods_sku_list){
        this.order_tag = order_tag;
        this.order_type = order_type;
        this.goods_sku_list = goods_sku_list;
    }

    public int getOrder_type() {
        return order_type;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    public String getGoods_sku_list() {
        return goods_sku_list;
    }

    public void setGoods_sku_list(String goods_sku_list) {
        this.goods_sku_list = goods_sku_list;
    }

    public int getOrder_tag() {
        return order_tag;
    }

    public void setOrder_tag(int order_tag) {
        this.order_tag = order_tag;
    }
}
