/*
 * Turns one in-progress commission order from JSON into display strings. A yuan sign is prefixed
 * to the amount, the creation timestamp is formatted to the second, and only the first entry of
 * goods_list supplies the goods name.
 */
package com.zalsatec.classes.module.promote.bean;

import com.zalsatec.classes.genneral.utils.DateUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class OngoingCommissionBean {
    public String money;
    public String nickName;
    public String goodName;
    public String status;
    public String time;
    public String orderNo;

    public OngoingCommissionBean(JSONObject json) {
        money = "¥" + json.optString("commission_money");
        status = json.optString("status_name");
        nickName = json.optString("nick_name");
        time = DateUtil.formatTime(json.optLong("create_time"), "yyyy-MM-dd HH:mm:ss");
        orderNo =json.optString("order_no");
        JSONArray jsonArray = json.optJSONArray("goods_list");
        // An absent or empty goods list leaves goodName as an empty string rather than null.
        if (jsonArray != null && jsonArray.length() > 0) {
            goodName = jsonArray.optJSONObject(0).optString("goods_name");
        } else {
            goodName = "";
        }
    }
}
