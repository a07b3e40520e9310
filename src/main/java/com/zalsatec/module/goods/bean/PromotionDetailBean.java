/*
 * Bundles up to three promotion detail objects (discount, freebuy and friendbuy), each held by
 * reference and null until its setter runs.
 */
package com.zalsatec.module.goods.bean;

public class PromotionDetailBean {
    /**
     * Nothing here makes the three details mutually exclusive, so any combination can be stored,
     * including all three null.
     */
    private GoodsDetailDiscountBean discount_detail;
    private FreebuyDetailBean freebuy_detail;
    private FriendBuyDetailBean friendbuy_detail;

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

    public FriendBuyDetailBean getFriendbuy_detail() {
        return friendbuy_detail;
    }

    public void setFriendbuy_detail(FriendBuyDetailBean friendbuy_detail) {
        this.friendbuy_detail = friendbuy_detail;
    }
}
