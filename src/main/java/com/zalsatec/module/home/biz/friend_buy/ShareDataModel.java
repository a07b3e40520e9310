/*
 * Requests the share posters for a page name and passes the returned list to ShareDataPresenter
 * while its host is alive. Errors are ignored, so a failed request leaves the presenter's poster
 * list as it was.
 */
package com.zalsatec.module.home.biz.friend_buy;

import com.zalsatec.base.activity.BaseActBizModel;
import com.zalsatec.basic.data.http.observer.ListObserver;
import com.zalsatec.classes.genneral.http.DataManager;
import com.zalsatec.module.goods.bean.PosterBean;

import java.util.List;

public class ShareDataModel extends BaseActBizModel<ShareDataPresenter> {

    public void getPoster(String page_name) {
        addSubscribe(DataManager.instance().getPoster(page_name)
                .subscribeWith(new ListObserver<PosterBean>("getPoster", PosterBean.class) {
                    @Override
                    protected void onErrorCode(String msg) {
                    }

                    @Override
                    protected void onSuccess(List<PosterBean> list) {
                        if (mPresenter == null || !mPresenter.isHostSurvival()) {
                            return;
                        }

                        // The list is only stored here; the share dialog's poster item reads it
                        // later when tapped.
                        mPresenter.onPosterSuccess(list);
                    }
                }));
    }
}
