/*
 * type is text, so "1".equals(type) is the test, which also handles null.
 */
package com.zalsatec.module.me.bean;

/**
 * type "1" means the member has signed in today.
 */
public class SignInStatusBean {

    private String type;

    public String getType() {
        return type;
    }
}
