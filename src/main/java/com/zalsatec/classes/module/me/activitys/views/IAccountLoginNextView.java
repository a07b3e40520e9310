/*
 * Contract for a screen that takes a message and the start and end of a request.
 */
package com.zalsatec.classes.module.me.activitys.views;

public interface IAccountLoginNextView {
    void showMession(String mession);

    void onRequestStart();

    void onRequestEnd();
}
