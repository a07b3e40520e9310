/*
 * View contract for name changes: request start, request end and messages.
 */
package com.zalsatec.module.me.activity.views;

public interface IModifyNameView {
    void onRequestStart();

    void onRequestEnd();

    void showMession(String mession);

}
