/*
 * Read-only; the amount stays text, so parse it before any arithmetic.
 */
package com.zalsatec.module.me.bean;

/**
 * Amount of a recharge to pay.
 */
public class PayInfoBean {

    private String pay_money;

    public String getPay_money() {
        return pay_money;
    }
}
