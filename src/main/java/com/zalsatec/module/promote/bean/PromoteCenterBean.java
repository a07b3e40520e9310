/*
 * Mutable holder for the promotion center's summary: promoter id, QR code address, team size and
 * three commission amounts, filled by DetailDataPresenter and handed to the center's views.
 */
package com.zalsatec.module.promote.bean;

public class PromoteCenterBean {
    /**
     * The string defaults stand until a setter runs; setters store whatever they receive, so the
     * nulls DetailDataModel passes after a failed detail request replace these defaults.
     */
    private String promoterId = "0";//推广员ID	
    private String qrcodeURL;//二维码地址	
    /**
     * Team count starts at 0; qrcodeURL has no default and stays null until it is set.
     */
    private int teamCount;//团队总人数	
    private String teamCommission = "0.00";//团队佣金	
    private String cashEnabledCommission = "0.00";//可提现佣金	
    private String totalCommission = "0.00";//累计佣金	


    public String getPromoterId() {
        return promoterId;
    }

    public void setPromoterId(String promoterId) {
        this.promoterId = promoterId;
    }

    public String getQrcodeURL() {
        return qrcodeURL;
    }

    public void setQrcodeURL(String qrcodeURL) {
        this.qrcodeURL = qrcodeURL;
    }

    public int getTeamCount() {
        return teamCount;
    }

    public void setTeamCount(int teamCount) {
        this.teamCount = teamCount;
    }

    public String getTeamCommission() {
        return teamCommission;
    }

    public void setTeamCommission(String teamCommission) {
        this.teamCommission = teamCommission;
    }


    public String getCashEnabledCommission() {
        return cashEnabledCommission;
    }

    public void setCashEnabledCommission(String cashEnabledCommission) {
        this.cashEnabledCommission = cashEnabledCommission;
    }

    public String getTotalCommission() {
        return totalCommission;
    }

    public void setTotalCommission(String totalCommission) {
        this.totalCommission = totalCommission;
    }
}
