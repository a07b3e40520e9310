package com.zalsatec.classes.module.home.presenter.ipresenter;

import com.andview.refreshview.XRefreshView;

/**
 * 一元购接口
 */

public interface IFreeBuyPresenter {
    /**
     * 请求商品列表
     * @param index 页码
     */
    void findGoodsFreeBuyList(int index);

    /**
     * 请求用户信息
     */
    void getMemberInfo();

    /**
     * 初始化刷新控件
     * @param xRefreshView
     */
    void initXrfreshView(XRefreshView xRefreshView);

    /**
     * Shows the rules dialog; implementations may create it once and reuse it.
     */
    void openRulesDialog();
}
