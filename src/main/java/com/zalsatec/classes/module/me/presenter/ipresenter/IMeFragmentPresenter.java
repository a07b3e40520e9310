/*
 * Declares the profile tab presenter: promoter level and order counts by openId, member info, and
 * a login dialog.
 */
package com.zalsatec.classes.module.me.presenter.ipresenter;

public interface IMeFragmentPresenter {

    void getPromoterLevelInfo(String openId);

    /**
     * 订单统计
     */
    void getOrderNum(String openId);

    /**
     * 获取个人信息
     */
    void memberInfo();

    void showLoginDialog();

}
