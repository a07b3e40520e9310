/*
 * Fetches the free-buy poster list through DataManager and passes it to
 * ShareDataPresenter.onSpecialPosterSuccess, but only while a presenter is attached and its host
 * activity is still alive.
 */
package com.zalsatec.module.home.biz.free_buy;

import com.zalsatec.base.activity.BaseActBizModel;
import com.zalsatec.basic.data.http.observer.ListObserver;
import com.zalsatec.classes.genneral.http.DataManager;
import com.zalsatec.module.goods.bean.PosterBean;

import java.util.List;

public class ShareDataModel extends BaseActBizModel<ShareDataPresenter> {

    /**
     * This request takes no type argument. It is registered with addSubscribe, and an error code
     * leaves the presenter's earlier poster list unchanged.
     */
    public void getFreeBuyPoster() {
        addSubscribe(DataManager.instance().getFreeBuyPoster()
                .subscribeWith(new ListObserver<PosterBean>(
                        "getFreeBuyPoster", PosterBean.class) {
                    @Override
                    protected void onSuccess(List<PosterBean> list) {
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onSpecialPosterSuccess(list);
                        }
                    }

                    @Override
                    protected void onErrorCode(String errorCode) {
                    }
                }));
    }
}
