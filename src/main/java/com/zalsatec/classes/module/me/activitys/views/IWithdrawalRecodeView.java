/*
 * Contract for a withdrawal records screen: a message, request start and end, and noData with a
 * WithdrawalRecodeBean list.
 */
package com.zalsatec.classes.module.me.activitys.views;

import com.zalsatec.classes.module.me.bean.WithdrawalRecodeBean;

import java.util.ArrayList;

public interface IWithdrawalRecodeView
{

    void showMession(String mession);

    void onRequestStart();

    void onRequestEnd();

    void noData(ArrayList<WithdrawalRecodeBean> recodeList);
}
