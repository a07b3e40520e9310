/*
 * View callbacks for order payment: initData takes the pay detail bean, and initBalance takes a
 * balance string.
 */
package com.zalsatec.module.me.activity.views;

import com.zalsatec.module.me.bean.OrderPayDetailBean;

public interface IOrderPayView {
    void onRequestStart();

    void onRequestEnd();

    void showMession(String mession);
    void initData(OrderPayDetailBean payDetailBean);

    void initBalance(String balance);

}
