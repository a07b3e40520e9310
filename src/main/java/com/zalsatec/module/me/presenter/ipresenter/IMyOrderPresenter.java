/*
 * Presenter contract that binds an XRefreshView; getList and refreshList both take an order-status
 * string and a page number.
 */
package com.zalsatec.module.me.presenter.ipresenter;

import com.andview.refreshview.XRefreshView;

public interface IMyOrderPresenter {
    void initXrfreshView(XRefreshView xRefreshView);

    void getList(String orderStatus, int page);

    void refreshList(String orderStatus, int page);
}
