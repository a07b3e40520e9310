/*
 * Immutable set of goods list filters: all values are fixed in the constructor and read back
 * through getters, with no checks or defaults applied.
 */
package com.zalsatec.module.goods.bean;

/**
 * Filters of the goods list request; every one is sent as it is.
 */
public class GoodsListRequestBean {

    private int num;
    /**
     * category_id is a String, while brand_id and coupon_type_id are ints.
     */
    private String category_id;
    private int brand_id;
    private String attr;
    private String spec;
    private String order;
    private String sort;
    private String min_price;
    private String max_price;
    private String keyword;
    private int coupon_type_id;

    /**
     * Eleven positional parameters, seven of them Strings, so a call that swaps two String filters
     * such as min_price and max_price still compiles. Callers must keep this exact order.
     */
    public GoodsListRequestBean(int num, String category_id, int brand_id, String attr, String spec, String order,
                                String sort, String min_price, String max_price, String keyword, int coupon_type_id) {
        this.num = num;
        this.category_id = category_id;
        this.brand_id = brand_id;
        this.attr = attr;
        this.spec = spec;
        this.order = order;
        this.sort = sort;
        this.min_price = min_price;
        this.max_price = max_price;
        this.keyword = keyword;
        this.coupon_type_id = coupon_type_id;
    }

    public int getNum() {
        return num;
    }

    public String getCategory_id() {
        return category_id;
    }

    public int getBrand_id() {
        return brand_id;
    }

    public String getAttr() {
        return attr;
    }

    public String getSpec() {
        return spec;
    }

    public String getOrder() {
        return order;
    }

    public String getSort() {
        return sort;
    }

    public String getMin_price() {
        return min_price;
    }

    public String getMax_price() {
        return max_price;
    }

    public String getKeyword() {
        return keyword;
    }

    public int getCoupon_type_id() {
        return coupon_type_id;
    }
}
