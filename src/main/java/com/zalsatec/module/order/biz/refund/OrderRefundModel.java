/*
 * Sends the refund screen's network requests through DataManager and reports the results back to
 * OrderRefundPresenter. Each request's subscription is handed to addSubscribe, and each success is
 * forwarded only while a presenter is attached and its host is still alive. A refund detail
 * request answers through two hooks: the parsed bean and the raw JSON's total_refund_money. These
 * go to the two overloads of onRefundDetailSuccess. Error codes are ignored by every request here.
 */
package com.zalsatec.module.order.biz.refund;

import android.support.annotation.Nullable;

import com.zalsatec.base.activity.BaseActBizModel;
import com.zalsatec.basic.data.http.observer.ObjectObserver;
import com.zalsatec.classes.genneral.http.DataManager;
import com.zalsatec.module.goods.bean.RefundDetailBean;

import org.json.JSONObject;

public class OrderRefundModel extends BaseActBizModel<OrderRefundPresenter> {
    public void getRefundDetail(String orderGoodsId) {
        // The observer is given the request name, the key "refund_detail" and the bean class, and
        // delivers the parsed RefundDetailBean to onSuccess.
        addSubscribe(DataManager.instance().getRefundDetail(orderGoodsId)
                .subscribeWith(new ObjectObserver<RefundDetailBean>("getRefundDetail", "refund_detail", RefundDetailBean.class) {

                    @Override
                    protected void onSuccess(@Nullable RefundDetailBean bean) {
                        // The guard keeps a late response from touching the views of a presenter
                        // or activity that is already gone.
                        if (null != mPresenter && mPresenter.isHostSurvival()) {
                            mPresenter.onRefundDetailSuccess(bean);
                        }
                    }

                    @Override
                    protected void onErrorCode(String code) {
                    }

                    @Override
                    protected void onSuccessJson(JSONObject data) {
                        // The base handling runs first. Then the total is read from the same
                        // payload and passed to the String overload, which stores it as the
                        // maximum refundable amount.
                        super.onSuccessJson(data);
                        String total_refund_money = data.optString("total_refund_money");
                        if (null != mPresenter && mPresenter.isHostSurvival()) {
                            mPresenter.onRefundDetailSuccess(total_refund_money);
                        }
                    }
                }));
    }

    /**
     * The Long payload of a successful application is not used. Only the fact of success reaches
     * the presenter.
     */
    public void applyOrderRefund(String order_id, String order_goods_id, String refund_type, String refund_money, String refund_reason) {
        addSubscribe(DataManager.instance().applyOrderRefund(order_id, order_goods_id, refund_type, refund_money, refund_reason)
                .subscribeWith(new ObjectObserver<Long>("applyOrderRefund", Long.class) {

                    @Override
                    protected void onSuccess(@Nullable Long bean) {
                        if (null != mPresenter && mPresenter.isHostSurvival()) {
                            mPresenter.onOrderRefundSuccess();
                        }
                    }

                    @Override
                    protected void onErrorCode(String code) {
                    }
                }));
    }

    /**
     * This submits the courier name and tracking number for a return. Success uses the same
     * presenter callback as applyOrderRefund, so both show the same toast and close the screen.
     */
    public void orderRefund(String order_id, String order_goods_id, String shipping_company,
                            String tracking_no) {
        addSubscribe(DataManager.instance().orderRefund(order_id, order_goods_id, shipping_company, tracking_no)
                .subscribeWith(new ObjectObserver<Long>("orderRefund", Long.class) {

                    @Override
                    protected void onSuccess(@Nullable Long bean) {
                        if (null != mPresenter && mPresenter.isHostSurvival()) {
                            mPresenter.onOrderRefundSuccess();
                        }
                    }

                    @Override
                    protected void onErrorCode(String code) {
                    }
                }));
    }

    /**
     * The presenter fires this once the refund total arrives. Both callbacks are empty and no bean
     * class is given, so the response is ignored.
     */
    public void setShopOrderReturn() {
        addSubscribe(DataManager.instance().setShopOrderReturn()
                .subscribeWith(new ObjectObserver<String>("setShopOrderReturn", null) {

                    @Override
                    protected void onSuccess(@Nullable String bean) {
                    }

                    @Override
                    protected void onErrorCode(String code) {
                    }
                }));
    }
}
