/*
 * View contract for the account register follow-up screen: request start, request end and
 * messages.
 */
package com.zalsatec.module.me.activity.views;

public interface IAccountRegisterNextView {
    void onRequestStart();

    void onRequestEnd();

    void showMession(String mession);

}
