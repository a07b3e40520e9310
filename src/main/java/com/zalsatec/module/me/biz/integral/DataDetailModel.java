/*
 * Fetches one page of account records of a given type through DataManager and hands the list to
 * the presenter while its host is alive. Errors are only logged, so the screen keeps whatever it
 * showed before.
 */
package com.zalsatec.module.me.biz.integral;

import com.zalsatec.base.activity.BaseActBizModel;
import com.zalsatec.basic.data.http.observer.ListObserver;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.http.DataManager;
import com.zalsatec.module.me.bean.IntegralBean;

import java.util.List;

public class DataDetailModel extends BaseActBizModel<DataDetailPresenter> {

    /**
     * 获取积分列表
     */
    public void accountRecordsList(int type, int page) {

        // type and page are forwarded unchanged; the presenter calls this with type 1 and page 1.
        addSubscribe(DataManager.instance().accountRecordsList(type, page)
                .subscribeWith(new ListObserver<IntegralBean>("distributionGoodsList", "data", IntegralBean.class) {

                    @Override
                    protected void onErrorCode(String code) {

                        MLog.d("DetailDataModel", "distributionGoodsList onErrorCode:" + code);
                    }

                    @Override
                    protected void onSuccess(List<IntegralBean> data) {

                        MLog.d("DetailDataModel", "distributionGoodsList onSuccess:" + data.size());

                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onRecordsListSuccess(data);
                        }
                    }
                }));
    }
}
