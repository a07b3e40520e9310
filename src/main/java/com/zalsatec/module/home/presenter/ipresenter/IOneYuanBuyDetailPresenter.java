/*
 * Presenter contract for a detail screen: a fetch by goods id and friend-buy user id, list fetches
 * keyed by an int type or state, XRefreshView setup and two dialogs.
 */
package com.zalsatec.module.home.presenter.ipresenter;

import com.andview.refreshview.XRefreshView;

public interface IOneYuanBuyDetailPresenter {

    void findFriendBuyGoodsDetail(String goodsId, String friendBuyUserId);

    void initXrfreshView(XRefreshView xRefreshView);

    void findFriendBuyGoodsList(int type);

    void findMyFriendBuyGoodsList(int state);

    void openDialog();

    void openRulesDialog();
}
