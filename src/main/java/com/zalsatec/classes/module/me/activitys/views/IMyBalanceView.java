/*
 * Contract for a balance screen: a message, request start and end, the balance as a string, and
 * noData with balance record entries.
 */
package com.zalsatec.classes.module.me.activitys.views;

import com.zalsatec.classes.module.me.bean.BalanceRecodeBean;

import java.util.ArrayList;

public interface IMyBalanceView {

    void showMession(String mession);

    void onRequestStart();

    void onRequestEnd();

    void initData(String balance);

    void noData(ArrayList<BalanceRecodeBean> optionList);
}
