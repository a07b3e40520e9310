/* Stand-in for the in-house framework com.cn.org.framework: shows a short toast. */
package com.cn.org.framework.classes.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
