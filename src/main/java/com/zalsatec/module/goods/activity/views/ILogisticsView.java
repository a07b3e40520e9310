/*
 * View callbacks for request progress, messages and the list of goods packets to display.
 */
package com.zalsatec.module.goods.activity.views;

import com.zalsatec.module.goods.bean.GoodsPacketBean;

import java.util.ArrayList;

public interface ILogisticsView {
    public void onRequestStart();
    public void onRequestEnd();
    public void showMession(String mession);

    void initData(ArrayList<GoodsPacketBean> packetBeens);
}
