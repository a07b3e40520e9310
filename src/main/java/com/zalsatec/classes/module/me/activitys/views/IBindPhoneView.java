/*
 * Contract for phone binding: a message, request start and end, a record id to keep, and
 * cancelTimer.
 */
package com.zalsatec.classes.module.me.activitys.views;

public interface IBindPhoneView
{
    void showMession(String mession);

    void onRequestStart();

    void onRequestEnd();

    void setRecordId (String recordId);

    void cancelTimer();
}
