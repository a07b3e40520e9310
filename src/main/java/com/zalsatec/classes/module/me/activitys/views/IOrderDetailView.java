/*
 * Contract for an order detail screen: a message, request start and end, the Order to show, and a
 * list of OperationBean entries for its buttons.
 */
package com.zalsatec.classes.module.me.activitys.views;

import com.zalsatec.classes.module.me.bean.OperationBean;
import com.zalsatec.classes.module.me.bean.Order;

import java.util.ArrayList;

public interface IOrderDetailView {

    void showMession(String mession);

    void onRequestStart();

    void onRequestEnd();

    void  initData (Order order);

    void initButton (ArrayList<OperationBean> operationList);
}
