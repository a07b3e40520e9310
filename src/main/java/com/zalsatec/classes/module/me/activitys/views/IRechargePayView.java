/*
 * Contract for recharge payment: a message, request start and end, and initData with a url string.
 */
package com.zalsatec.classes.module.me.activitys.views;

public interface IRechargePayView
{
    void showMession(String mession);

    void onRequestStart();

    void onRequestEnd();

    void initData(String url);
}
