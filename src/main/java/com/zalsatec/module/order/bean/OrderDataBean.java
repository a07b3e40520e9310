/*
 * Carries the fields of an order submission. CommitPresenter.clickCommit fills one instance from
 * the commit screen and serializes it with Gson into the JSON body that CommitModel.commitOrder
 * sends. A default Gson instance uses the field names as JSON keys, so renaming a field changes
 * the request key. Each field that is never set keeps its Java default: 0 for ints, and null for
 * references, which Gson leaves out of the output.
 */
package com.zalsatec.module.order.bean;

import com.zalsatec.module.me.bean.ShippingBean;

public class OrderDataBean {

    private int order_type;

    /**
     * The presenter copies this text from the loaded order data. After a successful commit it also
     * passes the same text to deleteCartGoods.
     */
    private String goods_sku_list;
    private int is_virtual;
    private String buyer_ip;
    private int pay_type;

    /**
     * The coupon id stays 0 when the user has chosen no coupon, because the presenter only sets it
     * when a coupon bean exists.
     */
    private int coupon_id;
    private int promotion_type;
    /**
     * Holds promotion data that was already turned into JSON text. The outer serialization
     * therefore writes it as an escaped string, not as a nested object.
     */
    private String promotion_info;

    private String buyer_message;

    //本次使用的积分
    private int point;
    //用户电话
    private String user_telephone;
    //地址id
    private int address_id;
    //发票信息
    private String buyer_invoice;
    //获取的一个好友id
    private String friendbuy_master_id;

    /**
     * The presenter builds this with only the shipping type set.
     */
    private ShippingBean shipping_info;
    //身份证
    private String receiver_idcard;
    //真实姓名
    private String receiver_realname;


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

    public int getPromotion_type() {
        return promotion_type;
    }

    public void setPromotion_type(int promotion_type) {
        this.promotion_type = promotion_type;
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

    public String getFriendbuy_master_id() {
        return friendbuy_master_id;
    }

    public void setFriendbuy_master_id(String friendbuy_master_id) {
        this.friendbuy_master_id = friendbuy_master_id;
    }

    public ShippingBean getShipping_info() {
        return shipping_info;
    }

    public void setShipping_info(ShippingBean shipping_info) {
        this.shipping_info = shipping_info;
    }

    public String getReceiver_idcard() {
        return receiver_idcard;
    }

    public void setReceiver_idcard(String receiver_idcard) {
        this.receiver_idcard = receiver_idcard;
    }

    public String getReceiver_realname() {
        return receiver_realname;
    }

    public void setReceiver_realname(String receiver_realname) {
        this.receiver_realname = receiver_realname;
    }
}
