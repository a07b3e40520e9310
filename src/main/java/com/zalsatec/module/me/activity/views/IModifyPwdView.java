/*
 * View contract for password changes: request start, request end and messages.
 */
package com.zalsatec.module.me.activity.views;

public interface IModifyPwdView {
    void onRequestStart();

    void onRequestEnd();

    void showMession(String mession);

}
