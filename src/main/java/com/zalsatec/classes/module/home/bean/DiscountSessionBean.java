/*
 * Holds one flash-sale session parsed from JSON, with its hour labels, status code, remaining time
 * and date parts. getStatusString maps status 1 and 2 to ongoing and upcoming labels; any other
 * value, including STATUS_END, reads as ended.
 */
package com.zalsatec.classes.module.home.bean;

import com.zalsatec.classes.module.promote.bean.GoodsBean;

import java.util.List;

import org.json.JSONObject;

public class DiscountSessionBean {
    public String hour;
    public String showHour;
    public int status;
    public long leftTimestamp;
    public String day;
    public String months;
    public long time;

    public static final int STATUS_END=0;
    public static final int STATUS_ONGOING=1;
    public static final int STATUS_PENDING=2;

    /**
     * The constructor does not set this list, so it stays null until something assigns it.
     */
    public List<GoodsBean> goodsBeans;


    public DiscountSessionBean(JSONObject jsonObject){
        hour=jsonObject.optString("hour");
        showHour=jsonObject.optString("text");
        status=jsonObject.optInt("state");
        // optLong gives 0 when "lefttime" is missing.
        leftTimestamp=jsonObject.optLong("lefttime");

        day=jsonObject.optString("day");
        months=jsonObject.optString("months");
        time=jsonObject.optLong("time");
    }

    public String getStatusString() {
        switch (status){
            case 1:
                return "抢购中";
            case 2:
                return "即将开始";
            default:
                return "已结束";
        }
    }

}
