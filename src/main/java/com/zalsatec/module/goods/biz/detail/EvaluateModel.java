/*
 * Loads the review preview list and the review count for one goods item and passes each result to
 * EvaluatePresenter while its host is alive. Errors in both requests are ignored.
 */
package com.zalsatec.module.goods.biz.detail;

import android.support.annotation.Nullable;

import com.zalsatec.base.activity.BaseActBizModel;
import com.zalsatec.basic.data.http.observer.ListObserver;
import com.zalsatec.basic.data.http.observer.ObjectObserver;
import com.zalsatec.classes.genneral.http.DataManager;
import com.zalsatec.module.goods.bean.EvaluateBean;
import com.zalsatec.module.goods.bean.EvaluateCountBean;

import java.util.List;

/**
 * 商品评论
 */
public class EvaluateModel extends BaseActBizModel<EvaluatePresenter> {

    public void goodsComments(String goodsId) {
        // The fixed arguments "0", "1" and "3" are sent on every call. The list is parsed from the
        // "data" field into EvaluateBean items.
        addSubscribe(DataManager.instance().goodsComments(goodsId, "0", "1", "3")
                .subscribeWith(new ListObserver<EvaluateBean>("goodsComments", "data", EvaluateBean.class) {
                    @Override
                    protected void onSuccess(List<EvaluateBean> list) {
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onEvaluateSuccess(list);
                        }
                    }

                    @Override
                    protected void onErrorCode(String msg) {
                    }
                }));
    }

    public void goodsEvaluateCount(String goodsId) {
        addSubscribe(DataManager.instance().goodsEvaluateCount(goodsId)
                .subscribeWith(new ObjectObserver<EvaluateCountBean>("goodsComments", EvaluateCountBean.class) {
                    @Override
                    protected void onSuccess(@Nullable EvaluateCountBean bean) {
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            // Only the count field of the bean is passed on, as an int.
                            mPresenter.onEvaluateCountSuccess(bean.getEvaluate_count());
                        }
                    }

                    @Override
                    protected void onErrorCode(String msg) {
                    }
                }));
    }


}
