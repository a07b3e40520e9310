/*
 * Describes one shipping option: a company id and name, a default flag and the express fee.
 */
package com.zalsatec.module.goods.bean;

public class ShippingFeeBean {
    private int co_id;
    private String company_name;
    private int is_default;
    /**
     * The fee is an int, so fractional amounts cannot be stored. An unset fee reads as 0 and
     * cannot be told apart from an explicit 0.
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
