/*
 * Fetches poster data of a given type through DataManager and registers the request with
 * addSubscribe. The parsed list goes to ShareDataPresenter only while a presenter is attached and
 * its host is still alive.
 */
package com.zalsatec.module.home.biz.discount;

import com.zalsatec.base.activity.BaseActBizModel;
import com.zalsatec.basic.data.http.observer.ListObserver;
import com.zalsatec.classes.genneral.http.DataManager;
import com.zalsatec.module.goods.bean.PosterBean;

import java.util.List;

public class ShareDataModel extends BaseActBizModel<ShareDataPresenter> {

    /**
     * ShareDataPresenter always passes the type "discount".
     */
    public void getPoster(String type) {
        addSubscribe(DataManager.instance().getPoster(type)
                .subscribeWith(new ListObserver<PosterBean>(
                        "getPoster", PosterBean.class) {
                    @Override
                    protected void onSuccess(List<PosterBean> list) {
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onPosterSuccess(list);
                        }
                    }

                    @Override
                    protected void onErrorCode(String errorCode) {
                    }
                }));
    }
}
