/*
 * Issues the goods detail page's network requests through DataManager and routes the results back
 * to DetailDataPresenter. Each method wraps one request in an ObjectObserver and registers it with
 * addSubscribe. The callbacks log the outcome. Results the page shows are forwarded to mPresenter
 * only while mPresenter is non-null and its host is still alive. Only the detail request opens a
 * progress dialog, and it is closed again in both its error and JSON success callbacks. The click
 * count and browse requests only log their outcome.
 */
package com.zalsatec.module.goods.biz.detail;

import android.support.annotation.Nullable;

import com.zalsatec.base.activity.BaseActBizModel;
import com.zalsatec.basic.data.http.observer.ObjectObserver;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.dialog.AlertDialogUtil;
import com.zalsatec.classes.genneral.http.DataManager;
import com.zalsatec.module.goods.bean.GoodsDetailBean;
import com.zalsatec.module.goods.bean.PromotionDetailBean;

import org.json.JSONObject;

/**
 * @description: 详情
 */
public class DetailDataModel extends BaseActBizModel<DetailDataPresenter> {

    /**
     * 获取商品详情
     */
    public void getGoodsDetail(String goodsId, String type, String promotionType, String itemType, String friendbuyMasterId) {
        MLog.d("DetailDataModel", "getGoodsDetail" + "  goods_id:" + goodsId);
        // The dialog is closed in onErrorCode and onSuccessJson but not in onSuccess, which is why
        // the bean is built in onSuccessJson.
        AlertDialogUtil.showProgressDlg(mContext, "请稍后...", true);
        addSubscribe(DataManager.instance().goodsDetail(goodsId, type, promotionType, itemType, friendbuyMasterId)
                .subscribeWith(new ObjectObserver<String>("getGoodsDetail", "goods_detail", null) {

                    // Only logs. The detail is parsed in onSuccessJson, which receives the whole
                    // JSON object instead of this string.
                    @Override
                    protected void onSuccess(@Nullable String s) {
                        MLog.d("DetailDataModel","getGoodsDetail"+" onSuccess:"+s);
                    }

                    @Override
                    protected void onErrorCode(String msg) {
                        MLog.d("DetailDataModel", "getGoodsDetail " + " onErrorCode:" + msg.toString());
                        AlertDialogUtil.cancelDlg();
                        // Keeps results from reaching a page that is already gone. The same check
                        // comes before every presenter call in this class.
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onGoodsDetailError();
                        }
                    }

                    @Override
                    protected void onSuccessJson(JSONObject jsonObject) {
                        // Runs the base handling before the object is read here.
                        super.onSuccessJson(jsonObject);
                        MLog.d("DetailDataModel", "getGoodsDetail " + " onSuccessJson:" + jsonObject.toString());
                        AlertDialogUtil.cancelDlg();
                        // The bean is built from the nested goods_detail object, not from the
                        // whole response.
                        JSONObject json = jsonObject.optJSONObject("goods_detail");
                        GoodsDetailBean bean = gson.fromJson(json.toString(), GoodsDetailBean.class);
                        if (bean != null) {
                            // promotion_detail is parsed on its own and set only when it is a
                            // non-empty object. For example, {} has length 0, so no
                            // PromotionDetailBean is set from it here.
                            JSONObject promotionJson = json.optJSONObject("promotion_detail"); //活动信息
                            if (promotionJson != null && promotionJson.length() > 0) {
                                bean.setPromotion_detail(gson.fromJson(promotionJson.toString(), PromotionDetailBean.class));
                            }
                        }
                        // This check looks only at the presenter, so a null bean is passed on as
                        // it is.
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onGoodsDetailSuccess(bean);
                        }
                    }
                }));
    }

    /**
     * 判断产品是否收藏
     */
    public void whetherCollection(String goods_id) {
        // The result string is passed to the presenter unchanged. Errors are only logged and reach
        // no presenter method.
        addSubscribe(DataManager.instance().whetherCollection(goods_id)
                .subscribeWith(new ObjectObserver<String>("whetherCollection", String.class) {
                    @Override
                    protected void onSuccess(@Nullable String result) {
                        MLog.d("DetailDataModel","whetherCollection"+" onSuccess:"+result);
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onCollectStatusSuccess(result);
                        }
                    }

                    @Override
                    protected void onErrorCode(String errorMsg) {
                        MLog.d("DetailDataModel","whetherCollection"+" onErrorCode:"+errorMsg);
                    }
                }));
    }

    /**
     * 修改浏览量
     */
    public void modifyGoodsClicks(String id) {
        // Both callbacks only log, so nothing from this request reaches the presenter.
        addSubscribe(DataManager.instance().modifyGoodsClicks(id)
                .subscribeWith(new ObjectObserver<String>("modifyGoodsClicks", String.class) {
                    @Override
                    protected void onSuccess(@Nullable String result) {
                    MLog.d("DetailDataModel","modifyGoodsClicks"+" onSuccess:"+result);
                    }

                    @Override
                    protected void onErrorCode(String errorMsg) {
                        MLog.d("DetailDataModel","modifyGoodsClicks"+" onErrorCode:"+errorMsg);
                    }
                }));
    }

    /**
     * 会员浏览
     */
    public void addGoodsBrowse(String id) {
        // Works like modifyGoodsClicks: the outcome is logged and not passed back.
        addSubscribe(DataManager.instance().addGoodsBrowse(id)
                .subscribeWith(new ObjectObserver<String>("addGoodsBrowse", String.class) {
                    @Override
                    protected void onSuccess(@Nullable String result) {
                        MLog.d("DetailDataModel","addGoodsBrowse"+" onSuccess:"+result);
                    }

                    @Override
                    protected void onErrorCode(String errorMsg) {
                        MLog.d("DetailDataModel","addGoodsBrowse"+" onErrorCode:"+errorMsg);
                    }
                }));
    }

    /**
     * 获取购物车数量
     */
    public void cartCount() {
        // The count text goes to initCartCount, which hides the badge when the result is empty or
        // "0".
        addSubscribe(DataManager.instance().cartCount()
                .subscribeWith(new ObjectObserver<String>("cartCount", String.class) {
                    @Override
                    protected void onSuccess(@Nullable String result) {
                        MLog.d("DetailDataModel", "cartCount"+" onSuccess:"+result);
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.initCartCount(result);
                        }
                    }

                    @Override
                    protected void onErrorCode(String errorMsg) {
                        MLog.d("DetailDataModel", "cartCount"+" onErrorCode:"+errorMsg);
                    }
                }));
    }

}
