/*
 * Contract for the phone login step: a message, request start and end, a record id to keep, and
 * cancelTimer.
 */
package com.zalsatec.classes.module.me.activitys.views;

public interface IPhoneLoginNextView
{
    void showMession(String mession);

    void onRequestStart();

    void onRequestEnd();

    void setRecordId (String recordId);

    void cancelTimer();
}
