/*
 * View contract for the account login follow-up screen: request start, request end and messages.
 */
package com.zalsatec.module.me.activity.views;

public interface IAccountLoginNextView {
    void onRequestStart();

    void onRequestEnd();

    void showMession(String mession);

}
