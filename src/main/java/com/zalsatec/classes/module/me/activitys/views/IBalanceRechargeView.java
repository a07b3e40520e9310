/*
 * Contract for a balance recharge screen that takes a message and request start and end signals.
 */
package com.zalsatec.classes.module.me.activitys.views;

public interface IBalanceRechargeView
{
    void showMession(String mession);

    void onRequestStart();

    void onRequestEnd();
}
