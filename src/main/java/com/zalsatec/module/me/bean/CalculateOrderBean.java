/*
 * Nested read-only result: the points discount is reached through
 * getOffset_money_array().getPoint().getOffset_money(), and each level must be checked for null
 * because nothing here initializes it.
 */
package com.zalsatec.module.me.bean;

/**
 * Order amount worked out by the server for the chosen points, coupon and shipping.
 */
public class CalculateOrderBean {

    private double pay_money;
    private OffsetMoneyArrayBean offset_money_array;

    public double getPay_money() {
        return pay_money;
    }

    public OffsetMoneyArrayBean getOffset_money_array() {
        return offset_money_array;
    }

    /**
     * Holds only the points entry of the offsets.
     */
    public static class OffsetMoneyArrayBean {

        private PointBean point;

        public PointBean getPoint() {
            return point;
        }
    }

    /**
     * Money taken off by points, in whole yuan.
     */
    public static class PointBean {

        private int offset_money;

        public int getOffset_money() {
            return offset_money;
        }
    }
}
