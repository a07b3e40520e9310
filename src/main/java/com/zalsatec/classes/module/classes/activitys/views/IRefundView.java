/*
 * Declares view callbacks for messages, request start and end, a refund amount string, and a
 * refund detail bean.
 */
package com.zalsatec.classes.module.classes.activitys.views;

import com.zalsatec.classes.module.classes.bean.RefundDetailBean;

public interface IRefundView {

    void showMession(String message);

    void onRequestStart();

    void onRequestEnd();

    void initRefundMoney(String mDialogString);

    void initData(RefundDetailBean result);
}
