/*
 * Fetches the service list for one goods id through DataManager and passes a successful result to
 * a MerchantServicePresenter via onMerchantSuccess. The request's subscription is registered with
 * the base model through addSubscribe.
 */
package com.zalsatec.module.goods.biz.detail;

import com.zalsatec.base.activity.BaseActBizModel;
import com.zalsatec.basic.data.http.observer.ListObserver;
import com.zalsatec.classes.genneral.http.DataManager;
import com.zalsatec.module.goods.bean.ServiceBean;

import java.util.List;

public class GoodsSourceModel extends BaseActBizModel<MerchantServicePresenter> {

    /**
     * 商品服务
     */
    public void merchantService(String goodsId) {
        addSubscribe(DataManager.instance().merchantService(goodsId)
                .subscribeWith(new ListObserver<ServiceBean>("merchantService", ServiceBean.class) {
                    @Override
                    protected void onSuccess(List<ServiceBean> obj) {
                        // A result that arrives when no presenter is attached, or when its host is
                        // no longer alive, is dropped.
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onMerchantSuccess(obj);
                        }
                    }

                    // Error codes are ignored, so nothing is logged or shown.
                    @Override
                    protected void onErrorCode(String errorCode) {

                    }
                }));
    }
}
