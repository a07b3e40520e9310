/*
 * Contract for a withdrawal screen: a message, request start and end, the balance as a string, a
 * WithdrawConfigBean, and a list of MyAccountBean accounts.
 */
package com.zalsatec.classes.module.me.activitys.views;

import com.zalsatec.classes.module.me.bean.MyAccountBean;
import com.zalsatec.classes.module.me.bean.WithdrawConfigBean;

import java.util.ArrayList;

public interface IWithdrawalView
{
    void showMession(String mession);

    void onRequestStart();

    void onRequestEnd();

    void initData(String balance);

    void initConfig(WithdrawConfigBean configBean);

    void initAccount(ArrayList<MyAccountBean> accountList);
}
