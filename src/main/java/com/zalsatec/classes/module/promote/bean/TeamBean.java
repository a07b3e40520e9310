/*
 * Reads one team member from JSON into display fields and formats the registration timestamp to
 * the minute. The promoter and partner flags are true only when their keys hold the integer 1, and
 * unlike the other fields they are package-private.
 */
package com.zalsatec.classes.module.promote.bean;

import com.zalsatec.classes.genneral.utils.DateUtil;

import org.json.JSONObject;

public class TeamBean {
    public String avatar;
    public String name;
    public String levelName;
    boolean isPartner;
    boolean isPromote;
    public String time;
    public String recommeder;

    public TeamBean(JSONObject json) {
        avatar = json.optString("user_headimg");
        name = json.optString("nick_name");
        levelName = json.optString("level_name");
        isPromote = json.optInt("is_promoter") == 1;
        isPartner = json.optInt("is_partner") == 1;
        time = DateUtil.formatTime(json.optLong("reg_time"), "yyyy-MM-dd HH:mm");
        recommeder = json.optString("recommender_name");
    }
}
