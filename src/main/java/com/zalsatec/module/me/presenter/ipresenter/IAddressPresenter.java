/*
 * Presenter contract that binds an XRefreshView and fetches addresses by page number.
 */
package com.zalsatec.module.me.presenter.ipresenter;

import com.andview.refreshview.XRefreshView;

public interface IAddressPresenter {

    void initXrfreshView(XRefreshView xRefreshView);


    void getAddress(int page);
}
