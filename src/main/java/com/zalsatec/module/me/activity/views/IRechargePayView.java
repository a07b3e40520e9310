/*
 * View contract for recharge payment; initData receives the amount string.
 */
package com.zalsatec.module.me.activity.views;

public interface IRechargePayView {
    void onRequestStart();

    void onRequestEnd();

    void showMession(String mession);

    void initData(String amount);
}
