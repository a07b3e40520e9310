/*
 * Runs two requests for the commit screen: order data collation and price calculation. Each parsed
 * result goes to CommitDataPresenter only while its host screen is alive. A progress dialog opens
 * when collation starts. A collation success leaves it open; after that, only getOrderCalculate's
 * success or error callback closes it.
 */
package com.zalsatec.module.order.biz.commit;

import android.support.annotation.Nullable;

import com.zalsatec.base.activity.BaseActBizModel;
import com.zalsatec.basic.data.http.observer.ObjectObserver;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.dialog.AlertDialogUtil;
import com.zalsatec.classes.genneral.http.DataManager;
import com.zalsatec.module.me.bean.CalculateOrderBean;
import com.zalsatec.module.order.bean.CommitOrderDataBean;

public class CommitDataModel extends BaseActBizModel<CommitDataPresenter> {

    /**
     * Shows a progress dialog before the request. The dialog is dismissed here only on error. On
     * success it stays open until a calculation call completes.
     */
    public void orderDataCollation(String params) {
        AlertDialogUtil.showProgressDlg(mContext,
                "请稍后...", true);
        addSubscribe(DataManager.instance()
                .getOrderDataCollation(params)
                .subscribeWith(new ObjectObserver<CommitOrderDataBean>("orderDataCollation",
                        CommitOrderDataBean.class) {
                    @Override
                    protected void onSuccess(@Nullable CommitOrderDataBean result) {
                        // Checking that the host is alive stops a late response from reaching a
                        // screen that has been destroyed. A null result, which the annotation
                        // allows, is passed on as it is.
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onOrderDataSuccess(result);
                        }
                    }

                    @Override
                    protected void onErrorCode(String msg) {
                        AlertDialogUtil.cancelDlg();
                    }
                }));

    }

    /**
     * Logs the request body and asks the server to calculate prices for it. It closes the progress
     * dialog whether the call succeeds or fails.
     */
    public void getOrderCalculate(String data) {
        MLog.d("CommitOrderActivity", "getOrderCalculate data:" + data);
        addSubscribe(DataManager.instance()
                .getOrderCalculate(data)
                .subscribeWith(new ObjectObserver<CalculateOrderBean>("getOrderCalculate",
                        CalculateOrderBean.class) {
                    @Override
                    protected void onSuccess(@Nullable CalculateOrderBean result) {
                        AlertDialogUtil.cancelDlg();
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onOrderCalculateSuccess(result);
                        }
                    }

                    @Override
                    protected void onErrorCode(String msg) {
                        AlertDialogUtil.cancelDlg();
                    }
                }));
    }
}
