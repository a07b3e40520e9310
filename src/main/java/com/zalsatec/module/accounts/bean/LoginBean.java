/*
 * Holds code, message and token behind getters only; nothing in the class sets them, so they keep
 * their defaults unless filled from outside.
 */
package com.zalsatec.module.accounts.bean;

/**
 * Result of the account/phone login and register calls; code 1 means success and carries the token.
 */
public class LoginBean {

    private int code;
    private String message;
    private String token;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getToken() {
        return token;
    }
}
