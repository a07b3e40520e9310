/*
 * Builds one in-progress commission row from order JSON, prefixing the amount with a yuan sign and
 * naming only the first goods item.
 */
package com.zalsatec.module.promote.bean;

import com.zalsatec.classes.genneral.utils.DateUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class OngoingCommissionBean {
    public String goodName, money, status, nickName, time, orderNo;

    public OngoingCommissionBean(JSONObject jsonObject) {
        // The prefix is added to whatever commission_money holds, e.g. 12.50 gives ¥12.50.
        money = "¥" + jsonObject.optString("commission_money");
        status = jsonObject.optString("status_name");
        nickName = jsonObject.optString("nick_name");
        time = DateUtil.formatTime(jsonObject.optLong("create_time"), "yyyy-MM-dd HH:mm:ss");
        orderNo = jsonObject.optString("order_no");
        JSONArray goodArray = jsonObject.optJSONArray("goods_list");
        // A missing or empty goods_list leaves goodName as an empty string rather than null.
        if (goodArray != null && goodArray.length() > 0) {
            goodName = goodArray.optJSONObject(0).optString("goods_name");
        } else {
            goodName = "";
        }
    }
}
