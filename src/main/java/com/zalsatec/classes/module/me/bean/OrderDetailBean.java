/*
 * Wraps an Order together with two int counters as plain mutable data, with accessors that only
 * read or replace each field. The ints default to 0 and the order reference defaults to null until
 * a setter is called.
 */
package com.zalsatec.classes.module.me.bean;

public class OrderDetailBean {

    private int express_count;
    private int is_show_express_code;
    /**
     * Stored and returned as the same reference, so changes made to the returned object show up
     * here.
     */
    private Order order;

    public int getExpress_count() {
        return express_count;
    }

    public void setExpress_count(int express_count) {
        this.express_count = express_count;
    }

    public int getIs_show_express_code() {
        return is_show_express_code;
    }

    public void setIs_show_express_code(int is_show_express_code) {
        this.is_show_express_code = is_show_express_code;
    }

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }
}
