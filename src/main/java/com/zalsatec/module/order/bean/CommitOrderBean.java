/*
 * Read-only answer; out_trade_no is the key for the payment step and order_id refers to the order
 * itself, both as text.
 */
package com.zalsatec.module.order.bean;

/**
 * Answer of the order commit: the new order and the trade number to pay it with.
 */
public class CommitOrderBean {

    private String order_id;
    private String out_trade_no;

    public String getOrder_id() {
        return order_id;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }
}
