/*
 * Declares only the binding of an XRefreshView for the commission records list.
 */
package com.zalsatec.classes.module.me.presenter.ipresenter;

import com.andview.refreshview.XRefreshView;

public interface ICommissionRecordsPresenter {

    void initXrfreshView(XRefreshView refreshView);

}
