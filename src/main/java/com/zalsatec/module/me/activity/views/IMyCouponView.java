/*
 * View callbacks for the coupon list, where noData receives the loaded coupon beans.
 */
package com.zalsatec.module.me.activity.views;

import com.zalsatec.module.me.bean.CouponBean;

import java.util.ArrayList;

public interface IMyCouponView {
    void onRequestStart();

    void onRequestEnd();

    void showMession(String mession);
    void noData(ArrayList<CouponBean> bankList);
}
