/*
 * Contract for an account detail screen: it takes a message, the start and end of a request, one
 * MyAccountBean to show and a list of withdrawal account options.
 */
package com.zalsatec.classes.module.me.activitys.views;

import com.zalsatec.classes.module.me.bean.MyAccountBean;
import com.zalsatec.classes.module.me.bean.WithdrawAccountBean;

import java.util.ArrayList;

public interface IAccountDetailView
{

    void showMession(String mession);

    void onRequestStart();

    void onRequestEnd();

    void initData(MyAccountBean accountBean);

    void initOptionData(ArrayList<WithdrawAccountBean> optionList);

}
