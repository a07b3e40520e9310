/*
 * Contract for a coupon list screen: a message, request start and end, and noData with a
 * CouponBean list.
 */
package com.zalsatec.classes.module.me.activitys.views;

import com.zalsatec.classes.module.me.bean.CouponBean;

import java.util.ArrayList;

public interface IMyCouponView {

    void showMession(String mession);

    void onRequestStart();

    void onRequestEnd();

    void noData(ArrayList<CouponBean> couponList);
}
