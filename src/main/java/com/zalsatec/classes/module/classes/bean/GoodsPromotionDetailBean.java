/*
 * Groups two promotion details, a GoodsDetailDiscountBean and a FreebuyDetailBean. Either one
 * stays null until its setter runs, so any reader that uses them must handle null.
 */
package com.zalsatec.classes.module.classes.bean;

public class GoodsPromotionDetailBean {

    private GoodsDetailDiscountBean discount_detail;
    private FreebuyDetailBean freebuy_detail;

    public GoodsDetailDiscountBean getDiscount_detail() {
        return discount_detail;
    }

    public void setDiscount_detail(GoodsDetailDiscountBean discount_detail) {
        this.discount_detail = discount_detail;
    }

    public FreebuyDetailBean getFreebuy_detail() {
        return freebuy_detail;
    }

    public void setFreebuy_detail(FreebuyDetailBean freebuy_detail) {
        this.freebuy_detail = freebuy_detail;
    }
}
