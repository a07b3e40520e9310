/*
 * View contract implemented by WithdrawalActivity; initData, initConfig and initAccount fill the
 * balance label, the amount rules and the default account that commit uses.
 */
package com.zalsatec.module.me.activity.views;

import com.zalsatec.module.me.bean.MyAccountBean;
import com.zalsatec.module.me.bean.WithdrawConfigBean;

import java.util.ArrayList;

public interface IWithdrawalView {
    void onRequestStart();

    void onRequestEnd();

    void showMession(String mession);

    void initData(String balance);

    void initConfig(WithdrawConfigBean configBean);

    void initAccount(ArrayList<MyAccountBean> list);

}
