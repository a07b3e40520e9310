/*
 * Declares a presenter that binds an XRefreshView, loads a paged list, and fetches member account
 * data.
 */
package com.zalsatec.classes.module.me.presenter.ipresenter;

import com.andview.refreshview.XRefreshView;

public interface IMyBalancePresenter {

    void initXrfreshView(XRefreshView refreshView);

    void getList(int pageSize);

    void memberAccount();
}
