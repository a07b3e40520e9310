/*
 * View callbacks for the phone register follow-up screen, adding a record id setter and a timer
 * cancel hook.
 */
package com.zalsatec.module.me.activity.views;

public interface IPhoneRegisterNextView {
    void onRequestStart();

    void onRequestEnd();

    void showMession(String mession);

    void setRecordId(String recordId);

    void cancelTimer();
}
