/*
 * Pixel values for layout code: dp converted for this screen, and the window width.
 */
package com.zalsatec.classes.genneral.utils;

import android.content.Context;
import android.util.TypedValue;

public class SizeUtil {

    private SizeUtil() {
    }

    /**
     * Pixels for a size in dp on this screen.
     */
    public static int pxFormDip(float dip, Context context) {
        // applyDimension multiplies dip by the density, and the 0.5 then rounds: 3dp at density
        // 2.75 gives 8.25 + 0.5, truncated to 8.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    /**
     * Width of the window in pixels.
     */
    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
