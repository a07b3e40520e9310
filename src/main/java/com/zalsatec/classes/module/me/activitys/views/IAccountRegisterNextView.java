/*
 * Contract for a registration step screen that takes a message and request start and end signals.
 */
package com.zalsatec.classes.module.me.activitys.views;

public interface IAccountRegisterNextView {

    void showMession(String mession);

    void onRequestStart();

    void onRequestEnd();
}
