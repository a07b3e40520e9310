/*
 * Sends the two requests for the all-topics screen: one for a banner ad slot and one for the full
 * topic list. Each success goes to the matching presenter callback, and only while the host is
 * alive. Each error only calls onLoadDataComplete, which stops the pull-refresh, so a failure
 * leaves the shown data as it was.
 */
package com.zalsatec.module.home.biz.special;

import android.support.annotation.Nullable;

import com.zalsatec.base.activity.BaseActBizModel;
import com.zalsatec.basic.data.http.observer.ListObserver;
import com.zalsatec.basic.data.http.observer.ObjectObserver;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.http.DataManager;
import com.zalsatec.module.home.bean.AdvDetailBean;
import com.zalsatec.module.home.bean.SpecialBean;

import java.util.List;

public class AllSpecialModel extends BaseActBizModel<AllSpecialPresenter> {
    /**
     * 获取广告
     *
     * @param ap_keyword 广告位
     * @param item       item
     */
    public void getAdvDetail(String ap_keyword, String item) {
        // The slot keyword and item name come from the caller; the third argument is fixed as an
        // empty string.
        addSubscribe(DataManager.instance()
                .getAdvDetail(ap_keyword, item, "")
                .subscribeWith(new ObjectObserver<AdvDetailBean>("getAdvDetail", AdvDetailBean.class) {
                    @Override
                    protected void onSuccess(@Nullable AdvDetailBean advDetailBean) {
                        // The callback is dropped if the presenter is missing or its host is gone,
                        // so no view is touched after that.
                        if (null == mPresenter || !mPresenter.isHostSurvival()) {
                            return;
                        }
                        mPresenter.onGetAdvDetailSuccess(advDetailBean);

                    }

                    @Override
                    protected void onErrorCode(String errorMsg) {
                        if (null == mPresenter || !mPresenter.isHostSurvival()) {
                            return;
                        }
                        // Stops the pull-refresh even though no ad data arrived.
                        mPresenter.onLoadDataComplete();
                    }
                })
        );
    }

    /**
     * 获取全部专题
     */
    public void getAllSpecial() {
        addSubscribe(DataManager.instance()
                .getAllSpecial()
                .subscribeWith(new ListObserver<SpecialBean>("getAllSpecial", "data", SpecialBean.class) {

                    @Override
                    protected void onSuccess(List<SpecialBean> data) {
                        // The size is logged before the survival check, so it is logged even for a
                        // response that is then dropped.
                        MLog.d("AllSpecialAdapter", "getAllSpecial onSuccess:" + data.size());
                        if (null == mPresenter || !mPresenter.isHostSurvival()) {
                            return;
                        }
                        mPresenter.onGetAllSpecialSuccess(data);
                    }

                    @Override
                    protected void onErrorCode(String errorMsg) {
                        MLog.d("AllSpecialAdapter", "getAllSpecial errorMsg:" + errorMsg.toString());
                        if (null == mPresenter || !mPresenter.isHostSurvival()) {
                            return;
                        }
                        // Ends the refresh so the indicator does not stay on after a failure.
                        mPresenter.onLoadDataComplete();
                    }

                }));
    }

}
