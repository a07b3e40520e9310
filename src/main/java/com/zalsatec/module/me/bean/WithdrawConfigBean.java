/*
 * Holds withdrawal settings: a minimum cash amount, a message, a poundage value and a multiple,
 * every one kept as a String with a plain getter and setter.
 */
package com.zalsatec.module.me.bean;

public class WithdrawConfigBean {

    /**
     * The numeric-looking values are strings, so callers must parse them and handle null or empty
     * before comparing amounts.
     */
    private String withdraw_cash_min;
    private String withdraw_message;
    private String withdraw_poundage;
    private String withdraw_multiple;

    public String getWithdraw_multiple() {
        return withdraw_multiple;
    }

    public void setWithdraw_multiple(String withdraw_multiple) {
        this.withdraw_multiple = withdraw_multiple;
    }

    public String getWithdraw_poundage() {
        return withdraw_poundage;
    }

    public void setWithdraw_poundage(String withdraw_poundage) {
        this.withdraw_poundage = withdraw_poundage;
    }

    public String getWithdraw_message() {
        return withdraw_message;
    }

    public void setWithdraw_message(String withdraw_message) {
        this.withdraw_message = withdraw_message;
    }

    public String getWithdraw_cash_min() {
        return withdraw_cash_min;
    }

    public void setWithdraw_cash_min(String withdraw_cash_min) {
        this.withdraw_cash_min = withdraw_cash_min;
    }
}
