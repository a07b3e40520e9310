/*
 * Loads the discount session list and the goods list for one session through DataManager,
 * registering each request with addSubscribe. Each parsed list goes to DiscountDataPresenter only
 * while a presenter is attached and its host is still alive, so a response that arrives after the
 * screen has closed is discarded.
 */
package com.zalsatec.module.home.biz.discount;

import com.zalsatec.base.activity.BaseActBizModel;
import com.zalsatec.basic.data.http.observer.ListObserver;
import com.zalsatec.classes.genneral.http.DataManager;
import com.zalsatec.module.home.bean.DiscountTimeBean;
import com.zalsatec.module.home.bean.GoodsListBean;

import java.util.List;

public class DiscountDataModel extends BaseActBizModel<DiscountDataPresenter> {

    /**
     * The presenter calls this once from onCreate, and the sessions it returns fill the header's
     * tabs.
     */
    public void getDiscountTimeList() {
        addSubscribe(DataManager.instance().getDiscountTimeList()
                .subscribeWith(new ListObserver<DiscountTimeBean>(
                        "getDiscountTimeList", DiscountTimeBean.class) {
                    @Override
                    protected void onSuccess(List<DiscountTimeBean> list) {
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onTimeListSuccess(list);
                        }
                    }

                    @Override
                    protected void onErrorCode(String errorCode) {
                    }
                }));
    }

    /**
     * hour and time come from the selected DiscountTimeBean and are passed to the request
     * unchanged.
     */
    public void getDiscountGoodsList(String hour,long time) {
        addSubscribe(DataManager.instance().getDiscountGoodsList(hour,time)
                .subscribeWith(new ListObserver<GoodsListBean>(
                        "getDiscountGoodsList", GoodsListBean.class) {
                    @Override
                    protected void onSuccess(List<GoodsListBean> list) {
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onGoodsListSuccess(list);
                        }
                    }

                    @Override
                    protected void onErrorCode(String errorCode) {
                    }
                }));
    }
}
