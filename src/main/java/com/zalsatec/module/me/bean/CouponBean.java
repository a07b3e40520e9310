/*
 * Parsed fields have only getters; openUseDesc alone has a setter and starts false, so every
 * coupon begins folded.
 */
package com.zalsatec.module.me.bean;

/**
 * One coupon of the member. state 1 usable, 2 used, 3 expired; range_type 1 means only some
 * goods. openUseDesc is local state: whether the use description is unfolded.
 */
public class CouponBean {

    private int coupon_type_id;
    private String coupon_name;
    private String money;
    private String at_least;
    private String start_time;
    private String end_time;
    /**
     * Reads 0 when missing, which is not the only-some-goods case.
     */
    private int range_type;
    private String explained;
    /**
     * Reads 0 when missing, which matches none of 1, 2 or 3, so code that switches on state needs
     * a default branch.
     */
    private int state;
    private boolean openUseDesc;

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

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public int getRange_type() {
        return range_type;
    }

    public String getExplained() {
        return explained;
    }

    public int getState() {
        return state;
    }

    public boolean isOpenUseDesc() {
        return openUseDesc;
    }

    public void setOpenUseDesc(boolean openUseDesc) {
        this.openUseDesc = openUseDesc;
    }
}
