/*
 * Read-only withdraw account; being Serializable with only String and int fields, it can be put in
 * an Intent and read back whole.
 */
package com.zalsatec.module.me.bean;

import java.io.Serializable;

/**
 * One withdraw account; account_type 1 is a bank card, 2 Alipay. Passed between screens as
 * Serializable.
 */
public class MyAccountBean implements Serializable {

    private int id;
    private String realname;
    private String mobile;
    private String account_number;
    /**
     * Reads 0 when missing, which is neither 1 nor 2.
     */
    private int account_type;
    private String account_type_name;
    private String branch_bank_name;

    public int getId() {
        return id;
    }

    public String getRealname() {
        return realname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAccount_number() {
        return account_number;
    }

    public int getAccount_type() {
        return account_type;
    }

    public String getAccount_type_name() {
        return account_type_name;
    }

    public String getBranch_bank_name() {
        return branch_bank_name;
    }
}
