/*
 * View callbacks for order detail: initData receives the order, and initButton receives the
 * operation beans to build buttons from.
 */
package com.zalsatec.module.me.activity.views;

import com.zalsatec.module.order.bean.OperationBean;
import com.zalsatec.module.order.bean.OrderBean;

import java.util.List;

public interface IOrderDetailView {
    void onRequestStart();

    void onRequestEnd();

    void showMession(String mession);

    void initData(OrderBean orderBean);
    void initButton(List<OperationBean> operationBeanList);

}
