/*
 * Declares a presenter that binds an XRefreshView and loads addresses by page size.
 */
package com.zalsatec.classes.module.me.presenter.ipresenter;

import com.andview.refreshview.XRefreshView;

public interface IAddressPresenter {

    void initXrfreshView(XRefreshView refreshView);

    void getAddress(int pageSize);
}
