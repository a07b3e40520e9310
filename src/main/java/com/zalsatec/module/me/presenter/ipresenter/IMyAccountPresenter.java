/*
 * Presenter contract that binds an XRefreshView and loads a list with no page argument.
 */
package com.zalsatec.module.me.presenter.ipresenter;

import com.andview.refreshview.XRefreshView;

public interface IMyAccountPresenter {
    void initXrfreshView(XRefreshView xRefreshView);

    void getList();
}
