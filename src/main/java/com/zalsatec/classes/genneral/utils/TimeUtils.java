/*
 * Renders a millisecond duration as Chinese day, hour and minute text.
 */
package com.zalsatec.classes.genneral.utils;

public class TimeUtils {

    private TimeUtils() {
    }

    /**
     * A duration in milliseconds as days, hours and minutes, leaving out parts that are zero:
     * 90000000 ms gives "1天1小时", 7200000 ms gives "2小时". Less than a minute gives "0分钟".
     */
    public static String getLongTimeToDayHourMinutes(long millis) {
        // Seconds are dropped, not rounded: 119999 ms is 1 minute, "1分钟", and 3660000 ms is 61
        // minutes, "1小时1分钟".
        long minutesTotal = millis / (60 * 1000L);
        long day = minutesTotal / (24 * 60);
        long hour = (minutesTotal % (24 * 60)) / 60;
        long minute = minutesTotal % 60;
        StringBuilder sb = new StringBuilder();
        if (day > 0) {
            sb.append(day).append("天");
        }
        if (hour > 0) {
            sb.append(hour).append("小时");
        }
        if (minute > 0) {
            sb.append(minute).append("分钟");
        }
        // This branch is also taken for negative durations, whose parts are all below 1.
        if (sb.length() == 0) {
            sb.append("0分钟");
        }
        return sb.toString();
    }
}
