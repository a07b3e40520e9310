/*
 * Requests the coupon list for one status through DataManager and passes the result to the
 * presenter while its host is alive. The caller's XRefreshView is stopped on both the error and
 * the success path, so a pull-to-refresh ends whichever way the request finishes.
 */
package com.zalsatec.module.me.biz.coupon;

import com.andview.refreshview.XRefreshView;
import com.zalsatec.base.activity.BaseActBizModel;
import com.zalsatec.basic.data.http.observer.ListObserver;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.http.DataManager;
import com.zalsatec.module.me.bean.CouponBean;

import java.util.List;

public class CouponDataModel extends BaseActBizModel<CouponDataPresenter> {

    /**
     * 获取优惠券列表
     */
    public void getCoupon(String status, XRefreshView xRefreshView) {

        addSubscribe(DataManager.instance().getCoupon(status)
                .subscribeWith(new ListObserver<CouponBean>("getCoupon", CouponBean.class) {

                    @Override
                    protected void onErrorCode(String code) {

                        MLog.d("DetailDataModel", "distributionGoodsList onErrorCode:" + code);
                        xRefreshView.stopRefresh();
                    }

                    @Override
                    protected void onSuccess(List<CouponBean> data) {
                        // The refresh is stopped before the host check, so it ends even when the
                        // presenter has gone.
                        xRefreshView.stopRefresh();

                        MLog.d("DetailDataModel", "distributionGoodsList onSuccess:" + data.size());

                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onCouponListSuccess(data);
                        }
                    }
                }));
    }
}
