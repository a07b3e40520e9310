/*
 * Collects withdrawal limits from two nested JSON objects: available and total commission from
 * user_account, and the minimum amount and required multiple from withdraw_info. Both nested
 * objects must be present, because their fields are read without a null check.
 */
package com.zalsatec.classes.module.promote.bean;

import org.json.JSONObject;

public class WithdrawBean {
    public String totalCommission;
    public String enableWithdrawAmount;
    public String minAmount;
    public int multi;

    public WithdrawBean(JSONObject json) {
        JSONObject userAccountObject = json.optJSONObject("user_account");
        enableWithdrawAmount = userAccountObject.optString("commission_cash");
        totalCommission = userAccountObject.optString("commission");
        JSONObject jsonObject = json.optJSONObject("withdraw_info");
        minAmount = jsonObject.optString("withdraw_cash_min");
        multi = jsonObject.optInt("withdraw_multiple");
    }
}
