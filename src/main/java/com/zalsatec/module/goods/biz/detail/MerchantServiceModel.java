/*
 * Requests the merchant service list for a goods id through DataManager and reports a successful
 * list to MerchantServicePresenter.onMerchantSuccess. The subscription is handed to addSubscribe
 * of the base model.
 */
package com.zalsatec.module.goods.biz.detail;

import com.zalsatec.base.activity.BaseActBizModel;
import com.zalsatec.basic.data.http.observer.ListObserver;
import com.zalsatec.classes.genneral.http.DataManager;
import com.zalsatec.module.goods.bean.ServiceBean;

import java.util.List;

public class MerchantServiceModel extends BaseActBizModel<MerchantServicePresenter> {

    /**
     * 商品服务
     */
    public void merchantService(String goodsId) {
        addSubscribe(DataManager.instance().merchantService(goodsId)
                .subscribeWith(new ListObserver<ServiceBean>("merchantService", ServiceBean.class) {
                    @Override
                    protected void onSuccess(List<ServiceBean> obj) {
                        // Late results are discarded when the presenter is gone or says its host
                        // is no longer alive.
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onMerchantSuccess(obj);
                        }
                    }

                    // Failures are swallowed, so the presenter keeps whatever list it already
                    // stored, possibly none.
                    @Override
                    protected void onErrorCode(String errorCode) {

                    }
                }));
    }
}
