/*
 * Reads colour strings in several notations into packed ARGB ints, and offers a helper that swaps
 * only the alpha of an existing colour.
 */
package com.zalsatec.classes.genneral.utils;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * Colours from the server's page templates, which come as "#RRGGBB", "#AARRGGBB", "#RGB" or
 * "rgb(r,g,b)" / "rgba(r,g,b,a)"; an empty or unreadable value gives Color.TRANSPARENT.
 */
public class ColorUtils {

    private ColorUtils() {
    }

    public static int parseColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return Color.TRANSPARENT;
        }
        String value = color.trim();
        try {
            // For "rgba(255,0,0,0.5)" the alpha 0.5 becomes round(127.5) = 128; without a fourth
            // part the colour is opaque. Too few parts or missing brackets throw, and the catch
            // below turns that into transparent.
            if (value.startsWith("rgb")) {
                String inner = value.substring(value.indexOf('(') + 1, value.lastIndexOf(')'));
                String[] parts = inner.split(",");
                int r = Integer.parseInt(parts[0].trim());
                int g = Integer.parseInt(parts[1].trim());
                int b = Integer.parseInt(parts[2].trim());
                int a = parts.length > 3 ? Math.round(Float.parseFloat(parts[3].trim()) * 255) : 255;
                return Color.argb(a, r, g, b);
            }
            if (value.length() == 4 && value.charAt(0) == '#') {
                // #RGB: each digit doubled, so "#f80" is "#ff8800".
                StringBuilder sb = new StringBuilder("#");
                for (int i = 1; i < 4; i++) {
                    sb.append(value.charAt(i)).append(value.charAt(i));
                }
                value = sb.toString();
            }
            // Color.parseColor also accepts a few colour names such as "red"; anything else it
            // cannot read throws IllegalArgumentException, which is caught below.
            return Color.parseColor(value);
        } catch (RuntimeException e) {
            return Color.TRANSPARENT;
        }
    }

    /**
     * The colour with its alpha replaced; alpha runs from 0 (clear) to 1 (opaque).
     */
    public static int colorWithAlpha(int color, float alpha) {
        // Example: alpha 0.5 gives 128. The original alpha of color is dropped.
        int a = Math.round(alpha * 255);
        return Color.argb(a, Color.red(color), Color.green(color), Color.blue(color));
    }
}
