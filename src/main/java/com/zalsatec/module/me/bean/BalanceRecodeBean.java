/*
 * Read-only record of one balance change; create_time must be multiplied by 1000 before use with
 * Java's millisecond time APIs.
 */
package com.zalsatec.module.me.bean;

/**
 * One balance record; create_time is in seconds.
 */
public class BalanceRecodeBean {

    private String type_name;
    private String number;
    private String text;
    private long create_time;

    public String getType_name() {
        return type_name;
    }

    public String getNumber() {
        return number;
    }

    public String getText() {
        return text;
    }

    public long getCreate_time() {
        return create_time;
    }
}
