/*
 * Sends the three requests of the brand topic screen: the topic detail, its coupon list and the
 * claim of one coupon. Each success goes to the presenter only while its host is alive. Errors are
 * handled differently for each request. A topic error stops the pull-refresh, a coupon-list error
 * is only logged, and a claim error shows the error message as a toast. A successful claim always
 * shows a toast, even when the presenter is gone, and then reloads the coupon list through the
 * presenter.
 */
package com.zalsatec.module.home.biz.special;

import android.support.annotation.Nullable;

import com.cn.org.framework.classes.utils.ToastUtil;
import com.zalsatec.base.activity.BaseActBizModel;
import com.zalsatec.basic.data.http.observer.ObjectObserver;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.http.DataManager;
import com.zalsatec.module.goods.bean.GoodsCouponListBean;
import com.zalsatec.module.home.bean.SpecialBrandBean;

import org.json.JSONObject;

public class BrandSpecialModel extends BaseActBizModel<BrandSpecialPresenter> {
    /**
     * 获取品牌专题
     *
     * @param topicId 专题Id
     */
    public void getBrandSpecial(int topicId) {
        // The topic id is passed through unchanged; the presenter reads it from the intent and
        // uses 0 when it is absent.
        addSubscribe(DataManager.instance()
                .getBrandSpecial(topicId)
                .subscribeWith(new ObjectObserver<SpecialBrandBean>("getBrandSpecial", SpecialBrandBean.class) {
                    @Override
                    protected void onSuccess(SpecialBrandBean data) {
                        if (null == mPresenter || !mPresenter.isHostSurvival()) {
                            return;
                        }
                        mPresenter.onBrandSpecialSuccess(data);
                    }

                    @Override
                    protected void onErrorCode(String errorMsg) {
                        if (null == mPresenter || !mPresenter.isHostSurvival()) {
                            return;
                        }
                        // Stops the pull-refresh so a failed topic load does not leave the
                        // indicator spinning.
                        mPresenter.onLoadDataComplete();

                    }

                }));
    }

    /**
     * 获取优惠券列表
     *
     * @param topicId 专题Id
     */
    public void getGoodsCouponList(int topicId) {
        addSubscribe(DataManager.instance()
                .getGoodsCouponList(topicId)
                .subscribeWith(new ObjectObserver<GoodsCouponListBean>("getGoodsCouponList", "list", GoodsCouponListBean.class) {
                    @Override
                    protected void onSuccess(@Nullable GoodsCouponListBean data) {
                        if (null == mPresenter || !mPresenter.isHostSurvival()) {
                            return;
                        }
                        mPresenter.onCouponListSuccess(data);

                    }

                    @Override
                    protected void onErrorCode(String errorMsg) {
                        // No presenter call is made on error, so the coupon row keeps its earlier
                        // state and the refresh indicator is not touched.
                        MLog.d("BrandSpecialModel", "getGoodsCouponList onErrorCode" + errorMsg);

                    }

                    @Override
                    protected void onSuccessJson(JSONObject jsonObject) {
                        // super runs first, so the base handling of the raw JSON stays in place;
                        // the override only adds the log.
                        super.onSuccessJson(jsonObject);

                        MLog.d("BrandSpecialModel", "getGoodsCouponList onSuccessJson：" + jsonObject);
                    }
                })
        );
    }

    /**
     * 获取优惠券
     *
     * @param couponTypeId 优惠券Id
     */
    public void fetchCoupon(int couponTypeId) {
        MLog.d("HomeCouponView", "fetchCoupon  couponTypeId:" + couponTypeId);
        addSubscribe(DataManager.instance()
                .fetchCoupon(couponTypeId, 2, 2)
                .subscribeWith(new ObjectObserver<Long>("fetchCoupon", Long.class) {

                    @Override
                    protected void onSuccess(@Nullable Long data) {
                        MLog.d("HomeCouponView", "fetchCoupon onSuccess" + data);
                        // The reload goes through the presenter, so it happens only while the host
                        // is alive.
                        if (null != mPresenter && mPresenter.isHostSurvival()) {
                            mPresenter.onFetchCouponSuccess();
                        }
                        // The success toast uses the model's own context, so it still shows when
                        // the presenter or host is gone.
                        ToastUtil.show(mContext, "领取成功");

                    }

                    @Override
                    protected void onErrorCode(String errorMsg) {
                        MLog.d("HomeCouponView", "fetchCoupon onErrorCode" + errorMsg);
                        // The server's error message is shown to the user as it came.
                        ToastUtil.show(mContext, errorMsg);
                    }
                }));
    }

}
