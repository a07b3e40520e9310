/*
 * Declares toast, request start and end, and add-image-at-position callbacks for a view.
 */
package com.zalsatec.classes.module.classes.activitys.views;

public interface IEvaluateView {

    void showToast(String toast);

    void onRequestStart();

    void onRequestEnd();

    void clickAddImage(int position);
}
