/*
 * Holds one withdrawal record: bank name, cash amount as a string, request date as a long and a
 * status string.
 */
package com.zalsatec.module.me.bean;

public class WithdrawalRecodeBean {

    //已申请，已同意，已拒绝
    public static final String STATUS_APPLY="已申请";
    /**
     * These constants are the texts a record's status can be compared against with equals.
     */
    public static final String STATUS_AGREED="已同意";
    public static final String STATUS_REFUSED="已拒绝";

    private String bank_name;
    private String cash;
    private long ask_for_date;
    /**
     * A plain string with no check; only an exact match with one of the constants above identifies
     * a known state.
     */
    private String status;

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getCash() {
        return cash;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public long getAsk_for_date() {
        return ask_for_date;
    }

    public void setAsk_for_date(long ask_for_date) {
        this.ask_for_date = ask_for_date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
