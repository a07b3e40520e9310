/*
 * Issues the order-detail network requests on behalf of the order-detail presenter and registers
 * each subscription through addSubscribe. Loading a detail shows a progress dialog, maps the JSON
 * response into an OrderDetailBean, parses the first goods item's promotion detail again on its
 * own, and hands the result to the presenter only while its host is alive. Deleting, confirming
 * receipt and closing an order each reload the detail on success, so the screen refreshes from the
 * server. Cancelling a refund sends nothing back to the presenter.
 */
package com.zalsatec.module.order.biz.detail;

import android.support.annotation.Nullable;

import com.zalsatec.base.activity.BaseActBizModel;
import com.zalsatec.basic.data.http.observer.ObjectObserver;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.dialog.AlertDialogUtil;
import com.zalsatec.classes.genneral.http.DataManager;
import com.zalsatec.module.goods.bean.PromotionDetailBean;
import com.zalsatec.module.order.bean.OrderDetailBean;
import com.zalsatec.module.order.bean.OrderGoods;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderDataModel extends BaseActBizModel<OrderDataPresenter> {

    /**
     * 订单详情
     * @param order_id 订单id
     */
    public void getOrderDetail(String order_id) {
        // The progress dialog opened here is cancelled in onSuccess, in onErrorCode and at the end
        // of onSuccessJson.
        AlertDialogUtil.showProgressDlg(mContext, "请稍后...", true);
        addSubscribe(DataManager.instance().getOrderDetail(order_id)
                .subscribeWith(new ObjectObserver<OrderDetailBean>("getOrderDetail", OrderDetailBean.class) {

                    @Override
                    protected void onSuccess(@Nullable OrderDetailBean result) {
                        AlertDialogUtil.cancelDlg();
                    }

                    @Override
                    protected void onErrorCode(String message) {
                        AlertDialogUtil.cancelDlg();

                    }

                    @Override
                    protected void onSuccessJson(JSONObject jsonObject) {
                        super.onSuccessJson(jsonObject);
                        // The whole response is mapped with gson first; the first goods item's
                        // promotion detail may then be replaced from its raw JSON below.
                        OrderDetailBean orderDetail = gson.fromJson(jsonObject.toString(), OrderDetailBean.class);

                        if (orderDetail != null) {
                            //单独解析第一个商品的促销信息
                            JSONObject order = jsonObject.optJSONObject("order");
                            JSONArray orderGoods = order != null ? order.optJSONArray("order_goods") : null;
                            MLog.d("CommitDataModel", "order_goods:" + orderGoods);
                            // optJSONObject returns null when the key or index is absent, so each
                            // step is checked before it is read.
                            JSONObject firstGoods = orderGoods != null ? orderGoods.optJSONObject(0) : null;
                            JSONObject goodsDetail = firstGoods != null ? firstGoods.optJSONObject("goods_detail") : null;
                            MLog.d("CommitDataModel", "goods_detail:" + goodsDetail);
                            // If any level of the order, order_goods, first item and goods_detail
                            // path is missing, promotionDetail ends up null and the gson-mapped
                            // value is kept.
                            JSONObject promotionDetail = goodsDetail != null ? goodsDetail.optJSONObject("promotion_detail") : null;
                            MLog.d("CommitDataModel", "promotion_detail:" + promotionDetail);
                            // An empty promotion object is skipped as well; only a non-empty one
                            // is parsed on its own into PromotionDetailBean.
                            if (promotionDetail != null && promotionDetail.length() > 0) {
                                PromotionDetailBean data = gson.fromJson(promotionDetail.toString(), PromotionDetailBean.class);
                                // Writes into the bean's first goods item, the same index 0 that
                                // was read from the JSON.
                                orderDetail.getOrder().getOrder_goods().get(0).getGoods_detail().setPromotion_detail(data);
                            }
                        }
                        //页面存活时回调
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            // A null or no longer alive presenter drops the result, while the
                            // dialog is still cancelled on the next line; a null orderDetail is
                            // passed on as it is.
                            mPresenter.onGetOrderDetailSuccess(orderDetail);
                        }
                        AlertDialogUtil.cancelDlg();
                    }
                }));
    }

    /**
     * 删除订单
     * @param order_id 订单id
     */
    public void deleteOrder(String order_id) {
        addSubscribe(DataManager.instance().deleteOrder(order_id)
                .subscribeWith(new ObjectObserver<String>("deleteOrder", null) {

                    @Override
                    protected void onSuccess(@Nullable String result) {
                        // Success reloads the order detail for the same id; the error callback is
                        // empty, so a failure triggers no reload.
                        getOrderDetail(order_id);
                    }

                    @Override
                    protected void onErrorCode(String message) {
                    }

                }));
    }

    /**
     * 确认收货
     * @param order_id 订单id
     */
    public void takeDelivery(String order_id) {
        addSubscribe(DataManager.instance().takeDelivery(order_id)
                .subscribeWith(new ObjectObserver<String>("takeDelivery", null) {

                    @Override
                    protected void onSuccess(@Nullable String result) {
                        // Confirming receipt also refreshes the screen by reloading the detail on
                        // success.
                        getOrderDetail(order_id);
                    }

                    @Override
                    protected void onErrorCode(String message) {
                    }

                }));
    }

    /**
     * 关闭订单
     * @param order_id 订单id
     */
    public void closeOrder(String order_id) {
        addSubscribe(DataManager.instance().closeOrder(order_id)
                .subscribeWith(new ObjectObserver<String>("closeOrder", null) {

                    @Override
                    protected void onSuccess(@Nullable String result) {
                        // Closing the order likewise reloads the detail on success; errors are
                        // ignored.
                        getOrderDetail(order_id);
                    }

                    @Override
                    protected void onErrorCode(String message) {
                    }

                }));
    }

    /**
     * 取消退款申请
     * @param order_id 订单id
     * @param order_goods_id 订单商品id
     */
    public void cancelOrderRefund(String order_id, String order_goods_id) {
        // Unlike the other actions, success here triggers no reload and no presenter callback.
        addSubscribe(DataManager.instance().cancelOrderRefund(order_id,order_goods_id)
                .subscribeWith(new ObjectObserver<String>("cancelOrderRefund", null) {

                    @Override
                    protected void onSuccess(@Nullable String result) {

                    }

                    @Override
                    protected void onErrorCode(String message) {
                    }

                }));
    }
}
