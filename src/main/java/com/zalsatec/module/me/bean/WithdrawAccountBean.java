/*
 * Read-only; value is an int type id that reads 0 when missing, and id is a text key.
 */
package com.zalsatec.module.me.bean;

/**
 * One kind of withdraw account: id is its key (such as "bank_card"), value its type id, name
 * what is shown.
 */
public class WithdrawAccountBean {

    private String id;
    private int value;
    private String name;

    public String getId() {
        return id;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
