/*
 * Declares a presenter that binds an XRefreshView and loads a list by page size.
 */
package com.zalsatec.classes.module.me.presenter.ipresenter;

import com.andview.refreshview.XRefreshView;

public interface IWithdrawalRecodePresenter {

    void initXrfreshView(XRefreshView refreshView);

    void getList(int pageSize);
}
