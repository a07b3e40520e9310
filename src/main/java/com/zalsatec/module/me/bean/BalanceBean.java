/*
 * Read-only; the balance stays text, so any formatting or arithmetic is left to the caller.
 */
package com.zalsatec.module.me.bean;

/**
 * The member's balance.
 */
public class BalanceBean {

    private String balance;

    public String getBalance() {
        return balance;
    }
}
