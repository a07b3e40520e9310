/*
 * Read-only; compare no with the OrderBean TAG_ constants using equals, since both are strings.
 */
package com.zalsatec.module.order.bean;

/**
 * One action the member may take on an order; no is one of the OrderBean TAG_ values.
 */
public class OperationBean {

    private String no;

    public String getNo() {
        return no;
    }
}
