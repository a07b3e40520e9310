/* Stand-in for the in-house framework com.cn.org.framework: logging. */
package com.cn.org.framework.classes.utils;

import android.util.Log;

public class LUtil {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
