/*
 * Reads withdrawal balances and limits from the nested user_account and withdraw_info objects of
 * one response.
 */
package com.zalsatec.module.promote.bean;

import org.json.JSONObject;

public class WithdrawBean {
    public String enableWithdrawAmount;
    public String totalCommission;
    public String minAmount;
    public int multi;

    public WithdrawBean(JSONObject jsonObject) {
        // Both nested objects must be present, because optJSONObject returns null for a missing
        // key and the next read would then throw.
        JSONObject userAccount = jsonObject.optJSONObject("user_account");
        enableWithdrawAmount = userAccount.optString("commission_cash");
        totalCommission = userAccount.optString("commission");

        JSONObject withdraw = jsonObject.optJSONObject("withdraw_info");
        minAmount = withdraw.optString("withdraw_cash_min");
        multi = withdraw.optInt("withdraw_multiple");
    }
}
