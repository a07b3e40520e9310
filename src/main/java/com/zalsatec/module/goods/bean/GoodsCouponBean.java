/*
 * Describes a coupon type, with the per-user limit check in fetchEnabled. The amounts money and
 * at_least are kept as strings as received, and the times as longs.
 */
package com.zalsatec.module.goods.bean;

/**
 * A coupon type that can be fetched. Times are in seconds; max_fetch 0 means no limit per user.
 */
public class GoodsCouponBean {

    private int coupon_type_id;
    private String coupon_name;
    private String money;
    private String at_least;
    private long start_time;
    private long end_time;
    private int max_fetch;
    private int received_num;

    public int getCoupon_type_id() {
        return coupon_type_id;
    }

    public String getCoupon_name() {
        return coupon_name;
    }

    public String getMoney() {
        return money;
    }

    public String getAt_least() {
        return at_least;
    }

    public long getStart_time() {
        return start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public int getMax_fetch() {
        return max_fetch;
    }

    public int getReceived_num() {
        return received_num;
    }

    /**
     * Whether the user may still fetch this coupon.
     */
    public boolean fetchEnabled() {
        // For example, max_fetch 2 with received_num 1 gives true and with received_num 2 gives
        // false, while max_fetch 0 gives true for any count.
        return max_fetch == 0 || received_num < max_fetch;
    }
}
