/*
 * Contract for an account list screen: a message, request start and end, and noData with a
 * MyAccountBean list.
 */
package com.zalsatec.classes.module.me.activitys.views;

import com.zalsatec.classes.module.me.bean.MyAccountBean;

import java.util.ArrayList;

public interface IMyAccountView
{

    void showMession(String mession);

    void onRequestStart();

    void onRequestEnd();

    void noData(ArrayList<MyAccountBean> accountList);

}
