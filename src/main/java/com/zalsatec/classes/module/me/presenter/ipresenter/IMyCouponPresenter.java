/*
 * Declares a presenter that binds an XRefreshView and loads a list by page number string.
 */
package com.zalsatec.classes.module.me.presenter.ipresenter;

import com.andview.refreshview.XRefreshView;

public interface IMyCouponPresenter {

    void initXrfreshView(XRefreshView refreshView);

    void getList(String pageNum);
}
