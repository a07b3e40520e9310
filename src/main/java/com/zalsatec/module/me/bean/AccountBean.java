/*
 * Read-only pair of text values; nothing here assigns them, so both getters return null until
 * filled.
 */
package com.zalsatec.module.me.bean;

/**
 * The member's account: balance and points, both as text.
 */
public class AccountBean {

    private String balance;
    private String point;

    public String getBalance() {
        return balance;
    }

    public String getPoint() {
        return point;
    }
}
