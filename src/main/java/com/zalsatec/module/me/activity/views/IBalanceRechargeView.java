/*
 * View contract for balance recharge: request start, request end and messages.
 */
package com.zalsatec.module.me.activity.views;

public interface IBalanceRechargeView {
    void onRequestStart();

    void onRequestEnd();

    void showMession(String mession);

}
