/*
 * View callbacks for the start and end of a request and for toast messages.
 */
package com.zalsatec.module.goods.activity.views;

public interface IAllEvaluateView {
    void onRequestStart();

    void onRequestEnd();

    void showToast(String message);
}
