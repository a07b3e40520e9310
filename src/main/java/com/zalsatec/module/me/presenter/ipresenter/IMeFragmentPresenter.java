package com.zalsatec.module.me.presenter.ipresenter;

/**
 * Contract for the "me" screen: login dialog, order counts, promoter level and member info.
 */
public interface IMeFragmentPresenter {
    /**
     * 弹出登录dialog
     */
    void showLoginDialog();
    /**
     * 待付款 代发货 待收货 待评价 订单数量
     * @param memberId
     */
    void getOrderNum(String memberId);

    /**
     * 获取用户详情信息
     * @param memberId
     */
    void getPromoterLevelInfo(String memberId);

    void memberInfo();
}
