/*
 * Converts dp sizes to whole pixels for the current screen.
 */
package com.zalsatec.classes.genneral.utils;

import android.content.Context;

public class DpToPxUtil {

    private DpToPxUtil() {
    }

    /**
     * dp to px for the context's screen density, rounded: 10dp is 30px at density 3.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 1.5dp at density 1.5 gives 2.25
        // + 0.5, so 2.
        return (int) (dpValue * scale + 0.5f);
    }
}
