/*
 * Checks the Android release string and returns false only when it begins with "6" or "7", so
 * "7.1.1" gives false while "10" or "8.0" gives true.
 */
package com.zalsatec.classes.genneral.utils;

import android.content.Context;
import android.os.Build;

public class SystemVersionUtils {

    public static boolean checkSystemVersion(Context context) {
        String cpu = Build.VERSION.RELEASE;
        // An empty release string counts as passing.
        if (StringUtil.isEmpty(cpu))
            return true;
        else if (cpu.startsWith("6") || cpu.startsWith("7"))
            return false;
        else
            return true;

    }

}
