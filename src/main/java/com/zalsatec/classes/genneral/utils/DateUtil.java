/*
 * Formats server timestamps given in seconds as date text.
 */
package com.zalsatec.classes.genneral.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Server times are Unix timestamps in seconds.
 */
public class DateUtil {

    private DateUtil() {
    }

    /**
     * Formats a timestamp in seconds with the given pattern, e.g. 1710460800 with "yyyy-MM-dd"
     * gives "2024-03-15" in China time. A null or zero timestamp gives "".
     */
    public static String formatTime(Long seconds, String pattern) {
        if (seconds == null || seconds == 0) {
            return "";
        }
        // A new formatter is made on each call because SimpleDateFormat keeps state between uses
        // and is not thread-safe. It uses the device's default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        return format.format(new Date(secondsToMillis(seconds)));
    }

    /**
     * A timestamp in seconds as milliseconds, the unit of Date.getTime().
     */
    public static long secondsToMillis(long seconds) {
        // The multiplication is done in long, so second counts such as 2000000000 do not overflow.
        return seconds * 1000L;
    }
}
