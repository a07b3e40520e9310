/*
 * View callbacks for the order list, where noData receives the loaded order beans.
 */
package com.zalsatec.module.me.activity.views;

import com.zalsatec.module.order.bean.OrderBean;

import java.util.ArrayList;

public interface IMyOrderView {
    void onRequestStart();

    void onRequestEnd();

    void showMession(String mession);
    void noData(ArrayList<OrderBean> bankList);
}
