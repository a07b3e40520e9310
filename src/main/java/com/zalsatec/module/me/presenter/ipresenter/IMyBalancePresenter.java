/*
 * Presenter contract that binds an XRefreshView, loads a list by page, and fetches account data.
 */
package com.zalsatec.module.me.presenter.ipresenter;

import com.andview.refreshview.XRefreshView;

public interface IMyBalancePresenter {
    void initXrfreshView(XRefreshView xRefreshView);

    void getList(int page);
    void memberAccount();
}
