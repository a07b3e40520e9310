/*
 * Loads one page of live rooms for the presenter and sends the result back to it. Each response,
 * success or error, first stops both the pull-to-refresh and the load-more indicators of the view
 * it was given. Only a successful response reaches the presenter, and only while its host is
 * alive.
 */
package com.zalsatec.module.home.biz.live;

import com.andview.refreshview.XRefreshView;
import com.zalsatec.base.activity.BaseActBizModel;
import com.zalsatec.basic.data.http.observer.ListObserver;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.http.DataManager;
import com.zalsatec.module.home.bean.LiveRoomBean;

import java.util.List;

public class LiveDataModel extends BaseActBizModel<LiveDataPresenter> {

    /**
     * @param keyword  关键字
     * @param page_num 页数
     * @param is_live  直播状态
     * @param is_top   是否置顶
     */
    public void getLiveRoomList(String keyword, int page_num, String is_live, String is_top, XRefreshView xrv_view) {
        MLog.d("getRoomList", "getRoomList keyword:" + keyword);
        MLog.d("getRoomList", "getRoomList page_index:" + page_num);
        MLog.d("getRoomList", "getRoomList live_status:" + is_live);
        MLog.d("getRoomList", "getRoomList is_top:" + is_top);

        // The caller's filter values go out unchanged, so an empty string sends that filter as
        // empty and does not drop it; the observer is registered with addSubscribe on the base
        // model.
        addSubscribe(DataManager.instance()
                .getRoomList(keyword, page_num, is_live, is_top, null)
                .subscribeWith(new ListObserver<LiveRoomBean>("getArticleTab", "data", LiveRoomBean.class) {

                    @Override
                    protected void onSuccess(List<LiveRoomBean> data) {
                        // Both indicators stop before the presenter check, so they end even when
                        // the response comes after the host has gone.
                        xrv_view.stopRefresh();
                        xrv_view.stopLoadMore();
                        if (null == mPresenter || !mPresenter.isHostSurvival()) {
                            return;
                        }
                        // The presenter decides whether this page replaces or extends its list,
                        // using its own current page index.
                        mPresenter.onRoomListSuccess(data);


                    }

                    @Override
                    protected void onErrorCode(String errorMsg) {
                        // On error only the spinners stop; the presenter is not told, so the list
                        // keeps its previous contents.
                        xrv_view.stopRefresh();
                        xrv_view.stopLoadMore();
                    }

                }));
    }


}
