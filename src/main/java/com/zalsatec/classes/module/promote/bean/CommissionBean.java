/*
 * Copies a commission summary from one JSON object into string fields, keeping each amount as the
 * server's text rather than a number. Each field reads its own key, and optString turns an absent
 * key into an empty string, so no field is null after construction.
 */
package com.zalsatec.classes.module.promote.bean;

import org.json.JSONObject;

public class CommissionBean {
    public String enableWithdrawAmount;
    public String totalCommission;
    public String pendingReviewCommission;
    public String withdrawalAmount;
    public String recommendCommission;
    public String teamReward;
    public String businessReward;

    public CommissionBean(JSONObject json) {
        this.enableWithdrawAmount = json.optString("commission_cash");
        this.totalCommission = json.optString("commission");
        this.pendingReviewCommission = json.optString("commission_locked");
        this.withdrawalAmount = json.optString("commission_withdraw");
        this.recommendCommission = json.optString("commission_promoter");
        this.teamReward = json.optString("commission_12");
        this.businessReward = json.optString("commission_11");
    }
}
