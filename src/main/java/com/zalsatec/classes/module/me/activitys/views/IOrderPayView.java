/*
 * Contract for order payment: a message, request start and end, an OrderPayDetailBean, and the
 * balance as a string.
 */
package com.zalsatec.classes.module.me.activitys.views;

import com.zalsatec.classes.module.me.bean.OrderPayDetailBean;

public interface IOrderPayView
{
    void showMession(String mession);

    void onRequestStart();

    void onRequestEnd();

    void initData (OrderPayDetailBean orderPayDetail);

    void initBalance (String balance);
}
