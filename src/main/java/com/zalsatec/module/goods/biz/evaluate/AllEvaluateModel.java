/*
 * Requests a product's comments over the network and hands the parsed list to the presenter,
 * showing a blocking progress dialog while the call is pending.
 */
package com.zalsatec.module.goods.biz.evaluate;

import com.zalsatec.base.activity.BaseActBizModel;
import com.zalsatec.basic.data.http.observer.ListObserver;
import com.zalsatec.classes.genneral.dialog.AlertDialogUtil;
import com.zalsatec.classes.genneral.http.DataManager;
import com.zalsatec.module.goods.bean.EvaluateBean;

import java.util.List;

public class AllEvaluateModel extends BaseActBizModel<AllEvaluatePresenter> {

    public void goodsComments(String goods_id) {
        AlertDialogUtil.showProgressDlg(mContext, "请稍后...", true);
        // The subscription is registered through addSubscribe, and the dialog is cancelled on both
        // the success path and the error-code path, so it closes whichever way the response comes
        // back.
        addSubscribe(DataManager.instance().goodsComments(goods_id, "0", "1", "0").subscribeWith(new ListObserver<EvaluateBean>("goodsComments", "data", EvaluateBean.class) {


            @Override
            protected void onSuccess(List<EvaluateBean> evaluateBeans) {
                AlertDialogUtil.cancelDlg();
                if (mPresenter != null && mPresenter.isHostSurvival()) {
                    mPresenter.onEvaluateSuccess(evaluateBeans);
                }
            }

            @Override
            protected void onErrorCode(String code) {
                AlertDialogUtil.cancelDlg();
            }
        }));
    }


}
