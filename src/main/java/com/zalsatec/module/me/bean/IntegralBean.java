/*
 * Read-only points record shaped like BalanceRecodeBean; create_time needs multiplying by 1000 for
 * Java millisecond times, and number already carries its sign.
 */
package com.zalsatec.module.me.bean;

/**
 * One points record; create_time is in seconds and number is signed text such as "+10".
 */
public class IntegralBean {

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
