/*
 * View callbacks for phone binding, adding a record id setter and a hook to cancel a timer.
 */
package com.zalsatec.module.me.activity.views;

public interface IBindPhoneView {
    void onRequestStart();

    void onRequestEnd();

    void showMession(String mession);
    void setRecordId(String recordId);
    void cancelTimer();
}
