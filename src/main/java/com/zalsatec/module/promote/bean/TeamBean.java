/*
 * Reads one team member from JSON into display fields, with a formatted registration time and two
 * flags.
 */
package com.zalsatec.module.promote.bean;

import com.zalsatec.classes.genneral.utils.DateUtil;

import org.json.JSONObject;

public class TeamBean {
    public String avatar;
    public String name;
    public String levelName;
    boolean isPromote;
    boolean isPartner;
    public String time;
    public String recommeder;

    public TeamBean(JSONObject jsonObject) {
        avatar = jsonObject.optString("user_headimg");
        name = jsonObject.optString("nick_name");
        levelName = jsonObject.optString("level_name");
        // Each flag is true only when its key holds 1; the two flags are package-private, unlike
        // the other fields.
        isPromote = jsonObject.optInt("is_promoter") == 1;
        isPartner = jsonObject.optInt("is_partner") == 1;
        time = DateUtil.formatTime(jsonObject.optLong("reg_time"), "yyyy-MM-dd HH:mm");
        recommeder = jsonObject.optString("recommender_name");

    }
}
