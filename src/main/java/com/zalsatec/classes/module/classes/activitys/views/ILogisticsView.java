/*
 * Declares view callbacks for messages, request start and end, and receiving a list of goods
 * packet beans.
 */
package com.zalsatec.classes.module.classes.activitys.views;

import com.zalsatec.classes.module.classes.bean.GoodsPacketBean;

import java.util.ArrayList;

public interface ILogisticsView {

    void showMession(String message);

    void onRequestStart();

    void onRequestEnd();

    void initData(ArrayList<GoodsPacketBean> list);
}
