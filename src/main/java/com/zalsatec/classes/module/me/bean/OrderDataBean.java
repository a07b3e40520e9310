/*
 * Collects the inputs of one order as plain mutable data, where each getter returns its field and
 * each setter overwrites it unchecked. Ids, types and the point count are ints defaulting to 0,
 * text fields default to null, and shipping details sit in a nested ShippingBean reference that is
 * stored and returned without copying.
 */
package com.zalsatec.classes.module.me.bean;

public class OrderDataBean {
    private int order_type;
    /**
     * The SKU list is a single string, and nothing here checks or splits its content, so callers
     * must build and parse its format themselves; SettlementBean carries a field of the same name
     * and type.
     */
    private String goods_sku_list;
    /**
     * Same int flag name as in GoodsSkuBean; this bean does not derive it from the SKUs, so the
     * caller must keep the two in agreement.
     */
    private int is_virtual;
    private String buyer_ip;
    private int pay_type;
    /**
     * An int that defaults to 0 when never set, so a 0 cannot be told apart from an unset coupon.
     */
    private int coupon_id;
    private String promotion_info;
    private String buyer_message;
    private int point;
    private String user_telephone;
    private int address_id;
    private String buyer_invoice;
    /**
     * Null until set, so any code reading shipping fields through it must check for null first.
     */
    private ShippingBean shipping_info;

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

    public int getIs_virtual() {
        return is_virtual;
    }

    public void setIs_virtual(int is_virtual) {
        this.is_virtual = is_virtual;
    }

    public String getBuyer_ip() {
        return buyer_ip;
    }

    public void setBuyer_ip(String buyer_ip) {
        this.buyer_ip = buyer_ip;
    }

    public int getPay_type() {
        return pay_type;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public int getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(int coupon_id) {
        this.coupon_id = coupon_id;
    }

    public String getPromotion_info() {
        return promotion_info;
    }

    public void setPromotion_info(String promotion_info) {
        this.promotion_info = promotion_info;
    }

    public String getBuyer_message() {
        return buyer_message;
    }

    public void setBuyer_message(String buyer_message) {
        this.buyer_message = buyer_message;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public String getUser_telephone() {
        return user_telephone;
    }

    public void setUser_telephone(String user_telephone) {
        this.user_telephone = user_telephone;
    }

    public int getAddress_id() {
        return address_id;
    }

    public void setAddress_id(int address_id) {
        this.address_id = address_id;
    }

    public String getBuyer_invoice() {
        return buyer_invoice;
    }

    public void setBuyer_invoice(String buyer_invoice) {
        this.buyer_invoice = buyer_invoice;
    }

    public ShippingBean getShipping_info() {
        return shipping_info;
    }

    public void setShipping_info(ShippingBean shipping_info) {
        this.shipping_info = shipping_info;
    }
}
