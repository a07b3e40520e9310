/*
 * Fetches the poster list for one topic through DataManager and passes it to
 * ShareSpecialPresenter, but only while the presenter still reports a live host.
 */
package com.zalsatec.module.home.biz.special;

import com.zalsatec.base.activity.BaseActBizModel;
import com.zalsatec.basic.data.http.observer.ListObserver;
import com.zalsatec.classes.genneral.http.DataManager;
import com.zalsatec.module.goods.bean.PosterBean;

import java.util.List;

public class ShareSpecialModel extends BaseActBizModel<ShareSpecialPresenter> {
    public void getSpecialPoster(final int topicId) {
        addSubscribe(DataManager.instance().getSpecialPoster(topicId).subscribeWith(new ListObserver<PosterBean>("getSpecialPoster", PosterBean.class) {
            @Override
            protected void onSuccess(List<PosterBean> poster_list) {
                // A response that arrives after the presenter is gone or its host has ended is
                // dropped without effect.
                if (mPresenter != null && mPresenter.isHostSurvival()) {
                    mPresenter.onSpecialPosterSuccess(poster_list);
                }
            }

            @Override
            protected void onErrorCode(String msg) {
            }
        }));
    }
}
