/*
 * Presenter contract that binds an XRefreshView and loads coupons filtered by a status string.
 */
package com.zalsatec.module.me.presenter.ipresenter;

import com.andview.refreshview.XRefreshView;

public interface IMyCouponPresenter {
    void initXrfreshView(XRefreshView xRefreshView);

    void getList(String status);
}
