/*
 * View callbacks for request progress, toast messages and a request to add an image at a given
 * position.
 */
package com.zalsatec.module.goods.activity.views;

public interface IEvaluateView {
    void onRequestStart();
    void onRequestEnd();
    void showToast(String mession);
    void clickAddImage(int position);
}
