/*
 * Presenter contract whose only method binds an XRefreshView for the records list.
 */
package com.zalsatec.module.me.presenter.ipresenter;

import com.andview.refreshview.XRefreshView;

public interface ICommissionRecordsPresenter {
    void initXrfreshView(XRefreshView xRefreshView);

}
