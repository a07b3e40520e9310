/*
 * Turns one commission or withdrawal record into display strings, falling back between alternate
 * keys, and maps its numeric status to a label and a color.
 */
package com.zalsatec.module.promote.bean;

import android.graphics.Color;

import com.zalsatec.classes.genneral.utils.DateUtil;
import com.zalsatec.classes.genneral.utils.StringUtil;

import org.json.JSONObject;

public class CommissionRecordBean {
    public String name, time, money;
    public String subTitle;
    public int status = -1;

    public CommissionRecordBean(JSONObject jsonObject) {
        name = jsonObject.optString("type_name");
        if (StringUtil.isEmpty(name)) {
            name = jsonObject.optString("bank_name");
        }
        long ask_for_date = jsonObject.optLong("ask_for_date");
        // A zero or absent ask_for_date selects create_time instead, since optLong returns 0 for a
        // missing key.
        time = DateUtil.formatTime(ask_for_date == 0 ? jsonObject.optLong("create_time") : ask_for_date, "yyyy-MM-dd HH:mm");
        money = jsonObject.optString("money");
        if (StringUtil.isEmpty(money)) {
            money = jsonObject.optString("cash");
        }
        if (jsonObject.optString("status") != null) {
            status = jsonObject.optInt("status");
        }

    }

    /**
     * Only type 1 has labels: -1 is rejected, 0 is applied and awaiting processing, and 1 is
     * approved; any other type or status gives an empty string.
     */
    public String getStatusString(int type) {
        if (type == 1) {
            switch (status) {
                case -1:
                    return "已拒绝";
                case 0:
                    return "已申请-等待处理";
                case 1:
                    return "已同意";
            }
        }
        return "";
    }

    /**
     * Status -1 shows gray, and every other value shows green.
     */
    public int getStatusColor() {
        return status == -1 ? Color.parseColor("#999999")
                : Color.parseColor("#28CF72");
    }
}
