/*
 * View contract implemented by WithdrawalRecodeActivity, whose noData switches between the list
 * and the empty label based on the record list.
 */
package com.zalsatec.module.me.activity.views;

import com.zalsatec.module.me.bean.WithdrawalRecodeBean;

import java.util.ArrayList;

public interface IWithdrawalRecodeView {
    void onRequestStart();

    void onRequestEnd();

    void showMession(String mession);
    void noData(ArrayList<WithdrawalRecodeBean> data);
}
