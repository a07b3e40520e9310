/*
 * Describes one withdrawal record as plain mutable data: bank name, cash amount as text, a long
 * request time and a status string, together with three constant status labels. Accessors only
 * read or replace fields, with no validation.
 */
package com.zalsatec.classes.module.me.bean;

public class WithdrawalRecodeBean {
    /**
     * The three labels are plain strings; setStatus does not restrict status to them, so
     * comparisons must use equals and may meet other values or null.
     */
    public static final String STATUS_APPLY = "已申请";
    public static final String STATUS_AGREED = "已同意";
    public static final String STATUS_REFUSED = "已拒绝";

    private String bank_name;
    private String cash;
    /**
     * A raw long with no unit fixed here; it reads as 0 when never set.
     */
    private long ask_for_date;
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
