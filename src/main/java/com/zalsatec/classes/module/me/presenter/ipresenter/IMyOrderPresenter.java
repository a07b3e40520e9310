/*
 * Declares a presenter that binds an XRefreshView, and both loads and refreshes a list by page
 * number and type.
 */
package com.zalsatec.classes.module.me.presenter.ipresenter;

import com.andview.refreshview.XRefreshView;

public interface IMyOrderPresenter {

    void initXrfreshView(XRefreshView refreshView);

    void getList(String pageNum, int type);

    void refreshList(String pageNum, int type);
}
