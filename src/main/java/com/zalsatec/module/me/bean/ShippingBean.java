/*
 * Holds shipping choices: a shipping type, a company id, a pick-up id, a shipping time as a long
 * and a distribution timeout as a string, each behind a plain getter and setter.
 */
package com.zalsatec.module.me.bean;

public class ShippingBean {

    /**
     * Ints default to 0 when unset, so a 0 type, company id or pick-up id cannot be told apart
     * from one never assigned.
     */
    private int shipping_type;
    private String distribution_time_out;
    private int shipping_company_id;
    private int pick_up_id;
    private long shipping_time;

    public int getShipping_type() {
        return shipping_type;
    }

    public void setShipping_type(int shipping_type) {
        this.shipping_type = shipping_type;
    }

    public int getShipping_company_id() {
        return shipping_company_id;
    }

    public void setShipping_company_id(int shipping_company_id) {
        this.shipping_company_id = shipping_company_id;
    }

    public int getPick_up_id() {
        return pick_up_id;
    }

    public void setPick_up_id(int pick_up_id) {
        this.pick_up_id = pick_up_id;
    }

    public long getShipping_time() {
        return shipping_time;
    }

    public void setShipping_time(long shipping_time) {
        this.shipping_time = shipping_time;
    }

    public String getDistribution_time_out() {
        return distribution_time_out;
    }

    public void setDistribution_time_out(String distribution_time_out) {
        this.distribution_time_out = distribution_time_out;
    }

}
