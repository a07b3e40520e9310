/*
 * Fetches the two paged friend-buy lists for the presenter, ten items per page: the shared list
 * and the user's own list. Each request is registered through addSubscribe. On success or error,
 * the callback first ends the refresh view's pull-down and load-more states. Results go to the
 * presenter only if its host is still alive, and failures report tab 0 or 1 to onListFail so the
 * presenter can undo its page increment.
 */
package com.zalsatec.module.home.biz.friend_buy;

import com.andview.refreshview.XRefreshView;
import com.zalsatec.base.activity.BaseActBizModel;
import com.zalsatec.basic.data.http.observer.ListObserver;
import com.zalsatec.classes.genneral.http.DataManager;
import com.zalsatec.module.home.bean.FriendGoodsBean;

import java.util.List;

public class FriendBuyDataModel extends BaseActBizModel<FriendBuyDataPresenter> {

    /**
     * index is the 1-based page the presenter has already stored in tab1index, and the page size
     * is fixed at 10.
     */
    public void getFriendBuyList(int index, XRefreshView xrv_view) {
        addSubscribe(DataManager.instance().getFriendBuyList(index, 10)
                .subscribeWith(new ListObserver<FriendGoodsBean>("getFreeBuyList", "data", FriendGoodsBean.class) {

                    @Override
                    protected void onSuccess(List<FriendGoodsBean> list) {
                        // Both spinners are stopped before the host check, so the refresh view
                        // leaves its loading state even when the result is then dropped.
                        xrv_view.stopRefresh();
                        xrv_view.stopLoadMore();
                        if (null == mPresenter || !mPresenter.isHostSurvival()) {
                            return;
                        }

                        mPresenter.onFriendBuyListSuccess(list);
                    }

                    @Override
                    protected void onErrorCode(String msg) {
                        // On error the spinners stop and the page goes back; the current list stays as
                        // it was and nothing is shown to the user.
                        xrv_view.stopRefresh();
                        xrv_view.stopLoadMore();
                        if (null != mPresenter) {
                            // Tab 0 matches the presenter's currentTab value for the shared list,
                            // so this rolls back tab1index.
                            mPresenter.onListFail(0);
                        }
                    }
                }));
    }

    public void getMyFriendBuyList(int index, XRefreshView xrv_view) {
        addSubscribe(DataManager.instance().getMyFriendBuyList(index, 10)
                .subscribeWith(new ListObserver<FriendGoodsBean>("getMyFriendBuyList", "data", FriendGoodsBean.class) {

                    @Override
                    protected void onSuccess(List<FriendGoodsBean> list) {
                        xrv_view.stopRefresh();
                        xrv_view.stopLoadMore();
                        if (null == mPresenter || !mPresenter.isHostSurvival()) {
                            return;
                        }

                        mPresenter.onMyFriendBuyListSuccess(list);
                    }

                    @Override
                    protected void onErrorCode(String msg) {
                        xrv_view.stopRefresh();
                        xrv_view.stopLoadMore();
                        if (null != mPresenter) {
                            // Tab 1 rolls back tab2index instead. Otherwise this path differs from
                            // getFriendBuyList only in calling onMyFriendBuyListSuccess.
                            mPresenter.onListFail(1);
                        }
                    }
                }));
    }
}
