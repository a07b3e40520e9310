/*
 * View callbacks for the account list, where noData receives the loaded accounts.
 */
package com.zalsatec.module.me.activity.views;

import com.zalsatec.module.me.bean.MyAccountBean;

import java.util.ArrayList;

public interface IMyAccountView {
    void onRequestStart();

    void onRequestEnd();

    void showMession(String mession);
    void noData(ArrayList<MyAccountBean> bankList);
}
