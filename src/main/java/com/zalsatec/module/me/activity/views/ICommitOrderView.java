/*
 * View callbacks for order confirmation: initData delivers the order data, and separate hooks
 * report the chosen express type, pay type and coupon, the calculated money and the address.
 */
package com.zalsatec.module.me.activity.views;

import com.zalsatec.module.order.bean.CommitOrderDataBean;

public interface ICommitOrderView {
    void onRequestStart();

    void onRequestEnd();

    void showMession(String mession);

    void initData(CommitOrderDataBean dataBean);

    void selectExpressType(CommitOrderDataBean.ExpressTypeBean expressTypeBean);

    void selectPayType(CommitOrderDataBean.PayTypeBean expressTypeBean);

    void orderCalculate(CommitOrderDataBean.CouponListBean couponListBean);

    void calculateMoney(Double aDouble);

    void initAddress(CommitOrderDataBean.AddressBean addressBean);
}
