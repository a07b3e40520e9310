/*
 * View callbacks for an account detail screen: request hooks, messages, a list of withdrawal
 * account options and the account bean to display.
 */
package com.zalsatec.module.me.activity.views;

import com.zalsatec.module.me.bean.MyAccountBean;
import com.zalsatec.module.me.bean.WithdrawAccountBean;

import java.util.ArrayList;

public interface IAccountDetailView {
    void onRequestStart();

    void onRequestEnd();

    void showMession(String mession);

    void initOptionData(ArrayList<WithdrawAccountBean> list);

    void initData(MyAccountBean bean);
}
