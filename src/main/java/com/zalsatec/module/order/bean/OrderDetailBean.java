/*
 * Holds an order-detail result: a count of express records, an int flag for whether to show the
 * express code, and the nested OrderBean.
 */
package com.zalsatec.module.order.bean;

public class OrderDetailBean {

    private int express_count;
    private int is_show_express_code;
    private OrderBean order;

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

    public OrderBean getOrder() {
        return order;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }
}
