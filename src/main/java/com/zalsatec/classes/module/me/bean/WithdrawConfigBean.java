/*
 * Holds withdrawal settings as four text fields, each read and replaced unchecked by its own
 * getter and setter. Even the numeric-looking ones stay strings, so a caller must parse them and
 * handle null or non-numeric input itself.
 */
package com.zalsatec.classes.module.me.bean;

public class WithdrawConfigBean {

    /**
     * Kept as text like the three fields below; for example a stored "100" must be parsed before
     * any arithmetic or comparison with an amount.
     */
    private String withdraw_multiple;
    private String withdraw_poundage;
    private String withdraw_message;
    private String withdraw_cash_min;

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
