/*
 * View callbacks for request progress, messages, the refund detail bean and the refund money text.
 */
package com.zalsatec.module.goods.activity.views;

import com.zalsatec.module.goods.bean.RefundDetailBean;

public interface IRefundView {

    public void onRequestStart();
    public void onRequestEnd();
    public void showMession(String mession);

    public void initData(RefundDetailBean refundDetail);

    public void initRefundMoney(String refundMoney);
}
