/*
 * Read-only pay summary; the order-return coupon amount is found by scanning order_goods for the
 * line with promotion_type_id 9 and reading that line's price.
 */
package com.zalsatec.module.me.bean;

import java.util.List;

/**
 * What is to be paid: pay_body names it, pay_money is the amount as text.
 */
public class OrderPayDetailBean {

    private String pay_body;
    private String pay_money;
    /**
     * Null unless filled, so check it before scanning.
     */
    private List<OrderGoodsBean> order_goods;

    public String getPay_body() {
        return pay_body;
    }

    public String getPay_money() {
        return pay_money;
    }

    public List<OrderGoodsBean> getOrder_goods() {
        return order_goods;
    }

    /**
     * promotion_type_id 9 is the order-return coupon; price is then its amount.
     */
    public static class OrderGoodsBean {

        private int promotion_type_id;
        private String price;

        public int getPromotion_type_id() {
            return promotion_type_id;
        }

        public String getPrice() {
            return price;
        }
    }
}
