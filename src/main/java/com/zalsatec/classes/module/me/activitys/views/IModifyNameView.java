/*
 * Contract for name editing that takes a message and request start and end signals.
 */
package com.zalsatec.classes.module.me.activitys.views;

public interface IModifyNameView
{
    void showMession(String mession);

    void onRequestStart();

    void onRequestEnd();

}
