/*
 * Sends the four evaluation requests for an order through DataManager and reports the results to
 * OrderDataPresenter. Two requests load the goods to evaluate and both end in onSuccessDetail. The
 * other two submit the serialized evaluation and both end in onSuccessCommit. The presenter
 * chooses which request of each pair to use. Every success callback first checks that the
 * presenter exists and that its host is still alive, because responses can arrive after the screen
 * has closed.
 */
package com.zalsatec.module.order.biz.evaluate;

import android.support.annotation.Nullable;

import com.zalsatec.base.activity.BaseActBizModel;
import com.zalsatec.basic.data.http.observer.ObjectObserver;
import com.zalsatec.classes.genneral.http.DataManager;
import com.zalsatec.module.goods.bean.EvaluateReviewBean;

public class OrderDataModel extends BaseActBizModel<OrderDataPresenter> {

    /**
     * Fetches the goods detail for order_id and passes the parsed EvaluateReviewBean on unchanged;
     * the annotation allows it to be null.
     */
    public void evaluationDetail(String order_id) {
        addSubscribe(DataManager.instance()
                .evaluationDetail(order_id)
                .subscribeWith(new ObjectObserver<EvaluateReviewBean>("evaluationDetail", EvaluateReviewBean.class) {
                    @Override
                    protected void onSuccess(@Nullable EvaluateReviewBean bean) {
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onSuccessDetail(bean);
                        }
                    }

                    @Override
                    protected void onErrorCode(String api_msg) {

                    }
                }));

    }

    /**
     * Follows the same flow as evaluationDetail against a different endpoint and feeds the same
     * onSuccessDetail, so the presenter handles both responses identically.
     */
    public void reviewEvaluateDetail(String order_id) {
        addSubscribe(DataManager.instance()
                .reviewEvaluateDetail(order_id)
                .subscribeWith(new ObjectObserver<EvaluateReviewBean>("reviewEvaluateDetail", EvaluateReviewBean.class) {
                    @Override
                    protected void onSuccess(@Nullable EvaluateReviewBean bean) {
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onSuccessDetail(bean);
                        }
                    }

                    @Override
                    protected void onErrorCode(String api_msg) {

                    }
                }));

    }

    /**
     * goods_evaluate is the JSON array built by the presenter. The returned Long is not read; only
     * the success itself leads to onSuccessCommit, which closes the screen.
     */
    public void addGoodsEvaluate(String goods_evaluate, String orderId, String orderNo) {
        addSubscribe(DataManager.instance()
                .addGoodsEvaluate(goods_evaluate, orderId, orderNo)
                .subscribeWith(new ObjectObserver<Long>("addGoodsEvaluate", Long.class) {
                    @Override
                    protected void onSuccess(@Nullable Long bean) {
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onSuccessCommit();
                        }


                    }

                    @Override
                    protected void onErrorCode(String api_msg) {

                    }
                }));

    }

    /**
     * Submission counterpart of reviewEvaluateDetail, with the same callback handling as
     * addGoodsEvaluate.
     */
    public void addGoodsReviewEvaluate(String goods_evaluate, String orderId, String orderNo) {
        addSubscribe(DataManager.instance()
                .addGoodsReviewEvaluate(goods_evaluate, orderId, orderNo)
                .subscribeWith(new ObjectObserver<Long>("addGoodsReviewEvaluate", Long.class) {
                    @Override
                    protected void onSuccess(@Nullable Long bean) {
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onSuccessCommit();
                        }


                    }

                    @Override
                    protected void onErrorCode(String api_msg) {

                    }
                }));

    }


}
