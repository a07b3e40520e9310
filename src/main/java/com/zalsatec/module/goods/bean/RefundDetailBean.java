/*
 * Read-only refund record of one order goods: a status code, the requested, real and balance
 * amounts, the refund type name and time, plus shipping_status and is_virtual flags as ints.
 */
package com.zalsatec.module.goods.bean;

/**
 * Refund state of one order goods; refund_time is in seconds, the money fields are decimal strings.
 */
public class RefundDetailBean {

    private int refund_status;
    private String refund_require_money;
    private String refund_real_money;
    private String refund_balance_money;
    private String refund_type_name;
    /**
     * Seconds, so a value of 1 is 1000 ms once converted for a Date.
     */
    private long refund_time;
    private int shipping_status;
    private int is_virtual;

    public int getRefund_status() {
        return refund_status;
    }

    public String getRefund_require_money() {
        return refund_require_money;
    }

    public String getRefund_real_money() {
        return refund_real_money;
    }

    public String getRefund_balance_money() {
        return refund_balance_money;
    }

    public String getRefund_type_name() {
        return refund_type_name;
    }

    public long getRefund_time() {
        return refund_time;
    }

    public int getShipping_status() {
        return shipping_status;
    }

    public int getIs_virtual() {
        return is_virtual;
    }
}
