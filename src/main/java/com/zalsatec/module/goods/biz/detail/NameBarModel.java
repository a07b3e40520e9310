/*
 * Sends add and cancel requests for the "goods" collection entry of one goods id through
 * DataManager, logging each step with MLog. Both success paths pass the server's Long, converted
 * to a string, to NameBarPresenter.onSetCollectionSuccess. That method chooses the label, icon and
 * toast from this value alone. Error codes are only logged, so the displayed collection state
 * stays as it was.
 */
package com.zalsatec.module.goods.biz.detail;

import android.support.annotation.Nullable;

import com.zalsatec.base.activity.BaseActBizModel;
import com.zalsatec.basic.data.http.observer.ObjectObserver;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.http.DataManager;

public class NameBarModel extends BaseActBizModel<NameBarPresenter> {

    /***
     * 添加商品收藏
     */
    public void addCollection(String goods_id, String goods_name) {
        MLog.d("NameBarModel", "addCollection");
        addSubscribe(DataManager.instance().addCollection(goods_id, "goods", goods_name)
                .subscribeWith(new ObjectObserver<Long>("addCollection", Long.class) {
                    @Override
                    protected void onSuccess(@Nullable Long obj) {
                        MLog.d("NameBarModel", "addCollection onSuccess:" + obj);
                        if(mPresenter != null && mPresenter.isHostSurvival()){
                            // String.valueOf turns a null Long into the text "null", which matches
                            // neither state, so the screen does not change.
                            mPresenter.onSetCollectionSuccess(String.valueOf(obj));
                        }
                    }

                    @Override
                    protected void onErrorCode(String errorCode) {
                        MLog.d("NameBarModel", "addCollection onErrorCode:" + errorCode);
                    }


                }));
    }

    /***
     * 取消商品收藏
     */
    public void cancelCollection(String goods_id) {
        MLog.d("NameBarModel", "cancelCollection");
        addSubscribe(DataManager.instance().cancelCollection(goods_id, "goods")
                .subscribeWith(new ObjectObserver<Long>("cancelCollection", Long.class) {
                    @Override
                    protected void onSuccess(@Nullable Long obj) {
                        MLog.d("NameBarModel", "cancelCollection onSuccess:" + obj);
                        if(mPresenter != null && mPresenter.isHostSurvival()){
                            // The returned value, not the fact that this was a cancel, decides the
                            // new state: "0" shows uncollected and "1" shows collected.
                            mPresenter.onSetCollectionSuccess(String.valueOf(obj));
                        }
                    }

                    @Override
                    protected void onErrorCode(String errorCode) {
                        MLog.d("NameBarModel", "cancelCollection onErrorCode:" + errorCode);
                    }
                }));
    }
}
