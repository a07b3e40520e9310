/*
 * Sends the merchant service application to the server and hands the outcome back to
 * MerchantDataPresenter. submit wraps the DataManager request in an ObjectObserver registered
 * through addSubscribe, which ties the subscription to this model. On success it calls the
 * presenter's submitComplete, but only while the host screen is still alive.
 */
package com.zalsatec.module.merchant.biz.apply;

import android.support.annotation.Nullable;

import com.zalsatec.base.activity.BaseActBizModel;
import com.zalsatec.basic.data.http.observer.ObjectObserver;
import com.cn.org.framework.classes.utils.ToastUtil;
import com.zalsatec.classes.genneral.http.DataManager;

public class MerchantDataModel extends BaseActBizModel<MerchantDataPresenter> {

    public void submit(String imageUrl, String shopName, String id, String mobile) {

        addSubscribe(DataManager.instance().applyService(imageUrl, shopName, id, mobile)
                .subscribeWith(new ObjectObserver<Long>("modify", Long.class) {
                    // An error is told in a toast; the presenter gets no callback and the screen
                    // stays open.
                    @Override
                    protected void onErrorCode(String message) {
                        ToastUtil.show(mContext, "请求失败，请重试");
                    }

                    @Override
                    protected void onSuccess(@Nullable Long responseData) {
                        // The request can finish after the screen has been closed, so the
                        // presenter and its host are checked before submitComplete touches the
                        // activity.
                        if (mPresenter == null || !mPresenter.isHostSurvival()) {
                            return;
                        }
                        mPresenter.submitComplete();
                    }
                }));
    }

}
