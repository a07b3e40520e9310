/*
 * Builds one commission or withdrawal record from JSON. Each value comes from a primary key,
 * falling back to an alternate key when the first is empty or zero, and the timestamp is then
 * formatted for display. status starts at -1 and drives both the status text and the colour.
 */
package com.zalsatec.classes.module.promote.bean;

import android.graphics.Color;

import com.zalsatec.classes.genneral.utils.DateUtil;
import com.zalsatec.classes.genneral.utils.StringUtil;

import org.json.JSONObject;

public class CommissionRecordBean {
    public int status = -1;
    public String name;
    public String subTitle;
    public String time;
    public String money;

    public CommissionRecordBean(JSONObject json) {
        name = json.optString("type_name");
        if (StringUtil.isEmpty(name)) {
            name = json.optString("bank_name");
        }
        long timeL = json.optLong("ask_for_date");
        if (timeL == 0) {
            timeL = json.optLong("create_time");
        }
        time = DateUtil.formatTime(timeL, "yyyy-MM-dd HH:mm");
        money = json.optString("money");
        if (StringUtil.isEmpty(money)) {
            money = json.optString("cash");
        }
        // When the status key is absent, optInt yields 0, so status becomes 0 rather than keeping
        // its -1 default.
        if (json.optString("status") != null) {
            status = json.optInt("status");
        }
    }

    /**
     * Only type 1 maps a status to text, with one label each for -1, 0 and 1. Any other type, or
     * any other status under type 1, falls through to the empty string.
     */
    public String getStatusString(int type) {
        switch (type) {
            case 1: {
                switch (status) {
                    case -1: {
                        return "已拒绝";
                    }
                    case 0: {
                        return "已申请-等待处理";
                    }
                    case 1: {
                        return "已同意";
                    }
                }
            }
        }

        return "";
    }

    public int getStatusColor() {
        // Only -1 gets grey; every other status, including 0 and 1, gets green.
        return status == -1 ? Color.parseColor("#999999") : Color.parseColor("#28CF72");
    }
}
