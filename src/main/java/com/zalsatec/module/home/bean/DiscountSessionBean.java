/*
 * Holds one flash-sale session read from JSON and maps its state code to a label.
 */
package com.zalsatec.module.home.bean;

import com.zalsatec.module.promote.bean.GoodsBean;

import java.util.List;

import org.json.JSONObject;

/**
 * <pre>
 *     desc   : 秒杀场次
 * </pre>
 */

public class DiscountSessionBean {
    /**
     * Codes match the state key, with 2 for pending, 1 for ongoing and 0 for ended.
     */
    public static final int STATUS_PENDING = 2;//尚未开抢
    public static final int STATUS_ONGOING = 1;//进行中
    public static final int STATUS_END = 0;   //已结束

    public int status;
    public long leftTimestamp;
    public String hour,showHour,day,months;
    public long time;
    /**
     * Not filled by the constructor; it stays null until assigned elsewhere.
     */
    public List<GoodsBean> goodsBeans;

    public DiscountSessionBean(JSONObject json){
        hour = json.optString("hour");
        showHour = json.optString("text");
        status = json.optInt("state");
        leftTimestamp = json.optLong("lefttime");
        day = json.optString("day");
        months = json.optString("months");
        time = json.optLong("time");
    }

    public String getStatusString(){
        switch (status){
            case STATUS_END:
                return "已结束";
            case STATUS_ONGOING:
                return "抢购中";
            case STATUS_PENDING:
                return "即将开始";
        }
        // Unknown codes share the ended label, e.g. state 5 gives 已结束.
        return "已结束";
    }
}
