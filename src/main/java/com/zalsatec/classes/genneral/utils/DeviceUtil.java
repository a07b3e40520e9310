/*
 * Small device helpers: the app's version name and a comparison of version names, closing the soft
 * keyboard, and whether external storage can be written.
 */
package com.zalsatec.classes.genneral.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class DeviceUtil {

    private DeviceUtil() {
    }

    /**
     * The installed app's versionName, e.g. "1.3.0"; "" if the package cannot be read.
     */
    public static String getAppVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // versionName is null when the manifest sets none, so that case also becomes "".
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Compares two version names part by part, as numbers where both parts are numbers ("1.10" is
     * newer than "1.9"), as text otherwise; a missing part counts as 0, so "1.0" equals "1.0.0".
     */
    public static int compareVersion(String a, String b) {
        // Neither argument may be null. Only the sign of the result counts: negative when a is
        // older, positive when it is newer. The text comparison can return larger magnitudes.
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String x = i < pa.length ? pa[i].trim() : "0";
            String y = i < pb.length ? pb[i].trim() : "0";
            int c;
            try {
                // Example: "1.0-beta" against "1.0" fails to parse at "0-beta", so the text
                // "0-beta" is compared with "0" and comes out newer.
                c = Long.compare(Long.parseLong(x), Long.parseLong(y));
            } catch (NumberFormatException e) {
                c = x.compareTo(y);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /**
     * Closes the soft keyboard opened for the given view.
     */
    public static void hideSoftInputMethod(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Any view attached to the same window works, since only its window token is used.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Whether external storage is mounted and writable.
     */
    public static boolean isSdcardEnable() {
        // A read-only mount reports a different state, so it gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
