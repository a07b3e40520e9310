package com.zalsatec.classes.module.home.presenter.ipresenter;

import com.andview.refreshview.XRefreshView;

/**
 * 一元购接口
 */

public interface IOneYuanBuyPresenter {

    /**
     * 请求一元购商品列表
     *
     * @param index 页码
     */
    void findFriendBuyGoodsList(int index);

    /**
     * 请求我的一元购商品列表
     *
     * @param index 页码
     */
    void findMyFriendBuyGoodsList(int index);

    /**
     * 请求用户信息
     */
    void getMemberInfo();

    /**
     * 初始化刷新控件
     *
     * @param xRefreshView
     */
    void initXrfreshView(XRefreshView xRefreshView);

    /**
     * Shows the rules dialog; the implementation builds it on first call and reuses it afterwards.
     */
    void openRulesDialog();
}
