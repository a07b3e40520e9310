/*
 * Issues five requests for FunctionBarPresenter: receiving a coupon, loading poster images,
 * applying for a refund, adding to the cart and checking the purchase limit. Each success is
 * reported to the presenter only while its host is alive. Every error callback is empty, so a
 * failed request gives the presenter no call from this class.
 */
package com.zalsatec.module.goods.biz.detail;

import android.support.annotation.Nullable;

import com.zalsatec.base.activity.BaseActBizModel;
import com.zalsatec.basic.data.http.observer.ListObserver;
import com.zalsatec.basic.data.http.observer.ObjectObserver;
import com.zalsatec.classes.genneral.http.DataManager;
import com.zalsatec.module.goods.bean.PosterBean;

import java.util.List;

import org.json.JSONObject;

public class FunctionBarModel extends BaseActBizModel<FunctionBarPresenter> {


    /**
     * 领取优惠券
     */
    public void receiveGoodsCoupon(String couponTypeId) {
        // The returned Long is discarded; the presenter is only told that the coupon was received.
        addSubscribe(DataManager.instance().receiveGoodsCoupon(couponTypeId)
                .subscribeWith(new ObjectObserver<Long>("receiveGoodsCoupon", Long.class) {
                    @Override
                    protected void onSuccess(@Nullable Long aLong) {
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onReceiveCouponSuccess();
                        }
                    }

                    @Override
                    protected void onErrorCode(String msg) {

                    }
                }));
    }

    /**
     * 获取海报图片
     */
    public void getGoodsPoster(String goodsId, String promotionInfo) {
        // promotionInfo is passed through unchanged. The poster list is parsed from the "data"
        // field.
        addSubscribe(DataManager.instance().getGoodsPoster(goodsId, promotionInfo)
                .subscribeWith(new ListObserver<PosterBean>("getGoodsPoster", "data", PosterBean.class) {
                    @Override
                    protected void onSuccess(List<PosterBean> posterBeanList) {
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onGetPosterSuccess(posterBeanList);
                        }
                    }

                    @Override
                    protected void onErrorCode(String msg) {

                    }
                }));
    }

    /**
     * 申请退款
     */
    public void applyRefund(String orderId) {
        // null is passed where other observers pass a result class. Success carries no payload to
        // the presenter.
        addSubscribe(DataManager.instance().applyRefund(orderId)
                .subscribeWith(new ObjectObserver<String>("applyRefund", null) {
                    @Override
                    protected void onSuccess(@Nullable String s) {
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onRefundSuccess();
                        }
                    }

                    @Override
                    protected void onErrorCode(String msg) {

                    }
                }));
    }

    /**
     * 添加购物车
     */
    public void addCart(String goodsId) {
        // As with applyRefund, the presenter is only told that the request succeeded.
        addSubscribe(DataManager.instance().addCart(goodsId)
                .subscribeWith(new ObjectObserver<String>("addCart", null) {
                    @Override
                    protected void onSuccess(@Nullable String s) {
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onAddCartSuccess();
                        }
                    }

                    @Override
                    protected void onErrorCode(String msg) {

                    }
                }));
    }

    /**
     * 商品限购
     */
    public void getPurchaseRestriction(String goodsId, String quantity) {
        addSubscribe(DataManager.instance().getPurchaseRestriction(goodsId, quantity)
                .subscribeWith(new ObjectObserver<String>("getPurchaseRestriction", null) {
                    @Override
                    protected void onSuccess(@Nullable String s) {
                    }

                    // The result is read here rather than in onSuccess. The numeric "code" field
                    // of the full response goes to the presenter, and optInt yields 0 when the
                    // field is missing.
                    @Override
                    protected void onSuccessJson(JSONObject jsonObject) {
                        super.onSuccessJson(jsonObject);
                        int code = jsonObject.optInt("code");
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onPurchaseRestrictionSuccess(code);
                        }
                    }

                    @Override
                    protected void onErrorCode(String msg) {

                    }
                }));
    }
}
