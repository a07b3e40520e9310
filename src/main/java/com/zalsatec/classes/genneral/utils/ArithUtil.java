/*
 * Adds and multiplies doubles through BigDecimal, so price sums and totals do not pick up binary
 * rounding noise.
 */
package com.zalsatec.classes.genneral.utils;

import java.math.BigDecimal;

/**
 * Exact decimal arithmetic for prices: doubles go through their string form into BigDecimal, so
 * 0.1 + 0.2 gives 0.3 and not 0.30000000000000004.
 */
public class ArithUtil {

    private ArithUtil() {
    }

    /**
     * 精确加法
     */
    public static double add(double v1, double v2) {
        // Double.toString gives the shortest decimal form of the value, whereas new
        // BigDecimal(double) would keep the full binary error of values such as 0.1.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }

    /**
     * 精确乘法
     */
    public static double mul(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // Example: 1.1 times 3 gives 3.3 here, where plain double multiplication gives
        // 3.3000000000000003; the exact result is then turned back into the nearest double.
        return b1.multiply(b2).doubleValue();
    }
}
