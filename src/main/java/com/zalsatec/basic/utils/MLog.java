/*
 * Thin wrappers over android.util.Log that check AppBuildConfig.DEBUG on every call, not once at
 * start-up.
 */
package com.zalsatec.basic.utils;

import android.util.Log;

import com.zalsatec.basic.AppBuildConfig;

/**
 * 日志工具，仅在 AppBuildConfig.DEBUG 为 true 时输出.
 */
public class MLog {

    public static void v(String tag, String msg) {
        if (AppBuildConfig.DEBUG) {
            // String.valueOf turns a null message into the text "null" before it reaches Log.
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (AppBuildConfig.DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (AppBuildConfig.DEBUG) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
