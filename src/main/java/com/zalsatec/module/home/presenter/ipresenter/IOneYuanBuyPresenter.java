/*
 * Presenter contract with list fetches keyed by an int type or state, XRefreshView setup and a
 * rules dialog.
 */
package com.zalsatec.module.home.presenter.ipresenter;

import com.andview.refreshview.XRefreshView;

public interface IOneYuanBuyPresenter {

    void findFriendBuyGoodsList(int type);

    void findMyFriendBuyGoodsList(int state);

    void initXrfreshView(XRefreshView xRefreshView);

    void openRulesDialog();
}
