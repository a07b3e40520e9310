/*
 * View callbacks for the balance screen: initData takes a string to show, and noData takes the
 * balance record list.
 */
package com.zalsatec.module.me.activity.views;

import com.zalsatec.module.me.bean.BalanceRecodeBean;

import java.util.ArrayList;

public interface IMyBalanceView {
    void onRequestStart();

    void onRequestEnd();

    void showMession(String mession);
    void initData(String mession);
    void noData(ArrayList<BalanceRecodeBean> bankList);
}
