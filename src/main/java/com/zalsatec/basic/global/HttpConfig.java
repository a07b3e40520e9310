/*
 * Process-wide mutable strings used as the common parameters of every request. CLIENT and
 * SYS_VERSION are fixed when the class loads, and the ids start empty.
 */
package com.zalsatec.basic.global;

import android.os.Build;

/**
 * 网络请求的全局公共参数，NetworkInitor 在初始化时把它们加进每个请求.
 * IMEI / CUID / MAC 为空时由 NetworkInitor 通过 PhoneMessageUtil 填充.
 */
public class HttpConfig {
    //客户端类型
    public static String CLIENT = "android";
    //系统版本
    public static String SYS_VERSION = Build.VERSION.RELEASE;
    public static String IMEI = "";
    public static String MAC = "";
    public static String CUID = "";
    //时间戳（类加载时取值）
    public static String TIMERS = String.valueOf(System.currentTimeMillis());
    public static String USER_ID = "";
    /**
     * AppInitor fills this from the saved account before the network library is set up.
     */
    public static String TOKEN = "";
}
