/*
 * Contract for an order confirmation screen. Besides a message and request start and end, it takes
 * the whole CommitOrderBean and its nested address, pay type, express type and coupon entries one
 * by one, plus a money amount as a Double.
 */
package com.zalsatec.classes.module.me.activitys.views;

import com.zalsatec.classes.module.me.bean.CommitOrderBean;

public interface ICommitOrderView
{
    void showMession(String mession);

    void onRequestStart();

    void onRequestEnd();

    void initData(CommitOrderBean commitOrderBean);

    void initAddress(CommitOrderBean.AddressBean addressBean);

    void selectPayType (CommitOrderBean.PayTypeBean payTypeBean);

    void selectExpressType (CommitOrderBean.ExpressTypeBean expressTypeBean);

    void  orderCalculate(CommitOrderBean.CouponListBean couponListBean);

    void calculateMoney(Double money);
}
