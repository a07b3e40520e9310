/*
 * Each instance pairs an express company id and name with an int fee and an int default flag.
 * Nothing here enforces that only one entry in a group has the flag set.
 */
package com.zalsatec.classes.module.classes.bean;

/**
 * 商品配送方式运费及快递公司ID
 */

public class ShippingFeeBean {

    private int co_id;
    private String company_name;
    private int is_default;
    /**
     * An int, so it holds whole units only.
     */
    private int express_fee;

    public int getCo_id() {
        return co_id;
    }

    public void setCo_id(int co_id) {
        this.co_id = co_id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public int getIs_default() {
        return is_default;
    }

    public void setIs_default(int is_default) {
        this.is_default = is_default;
    }

    public int getExpress_fee() {
        return express_fee;
    }

    public void setExpress_fee(int express_fee) {
        this.express_fee = express_fee;
    }
}
