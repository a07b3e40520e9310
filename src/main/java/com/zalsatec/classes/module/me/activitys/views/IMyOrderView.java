/*
 * Contract for an order list screen: a message, request start and end, and noData with an
 * OrderBean list.
 */
package com.zalsatec.classes.module.me.activitys.views;

import com.zalsatec.classes.module.me.bean.OrderBean;

import java.util.ArrayList;

public interface IMyOrderView {
    void showMession(String mession);

    void onRequestStart();

    void onRequestEnd();

    void noData(ArrayList<OrderBean> orderList);
}
