/*
 * Declares toast display plus request start and end callbacks for a view.
 */
package com.zalsatec.classes.module.classes.activitys.views;

public interface IAllEvaluateView {

    void showToast(String toast);

    void onRequestStart();

    void onRequestEnd();
}
