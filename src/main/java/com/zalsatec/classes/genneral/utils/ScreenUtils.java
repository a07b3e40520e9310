/*
 * Screen size in pixels and dp-to-px conversions, with or without a context.
 */
package com.zalsatec.classes.genneral.utils;

import android.content.Context;
import android.content.res.Resources;

public class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth(Context context) {
        // Gives the width in the current orientation; width and height swap when the device
        // rotates.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * dp to px with the system's screen density, for code that has no context at hand.
     */
    public static int dp2px(float dp) {
        // Uses the system resources' display metrics, which need no context and so work in static
        // code.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * dp to px with the context's screen density.
     */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
