/*
 * Holds a user's commission figures read from one JSON object, each kept as the server's string
 * without parsing, so amounts keep their original formatting.
 */
package com.zalsatec.module.promote.bean;

import org.json.JSONObject;

public class CommissionBean {
    public String enableWithdrawAmount;//可提现金额
    public String totalCommission;//累计佣金
    public String pendingReviewCommission;//待审核佣金
    public String withdrawalAmount;//提现金额
    public String recommendCommission;//推广员推荐奖励佣金
    public String teamReward;//团队奖励佣金
    public String businessReward;//招商经理推荐佣金

    public CommissionBean(JSONObject jsonObject) {
        // optString yields an empty string for an absent key, so every field is non-null even when
        // the data is partial.
        enableWithdrawAmount = jsonObject.optString("commission_cash");
        totalCommission = jsonObject.optString("commission");
        pendingReviewCommission = jsonObject.optString("commission_locked");
        withdrawalAmount = jsonObject.optString("commission_withdraw");
        recommendCommission = jsonObject.optString("commission_promoter");
        teamReward = jsonObject.optString("commission_12");
        businessReward = jsonObject.optString("commission_11");
    }
}
