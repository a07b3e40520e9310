/*
 * Network calls for the payment-finished screen: a payment result query shown behind a progress
 * dialog, and ad lookups by slot keyword. Ad replies go to the presenter together with the keyword
 * they were requested with, which is how the presenter tells the slots apart.
 */
package com.zalsatec.module.order.biz.pay_finish;

import android.support.annotation.Nullable;

import com.zalsatec.base.activity.BaseActBizModel;
import com.zalsatec.basic.data.http.observer.ListObserver;
import com.zalsatec.basic.data.http.observer.ObjectObserver;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.dialog.AlertDialogUtil;
import com.zalsatec.classes.genneral.http.DataManager;
import com.zalsatec.module.home.bean.AdvDetailBean;

import java.util.List;

import org.json.JSONObject;

public class PayFinishDataModel extends BaseActBizModel<PayFinishDataPresenter> {

    public void getPayResult(String out_trade_no) {
        // The dialog is cancelled in both the success and error callbacks; the returned result
        // string is not used here.
        AlertDialogUtil.showProgressDlg(mContext, "请稍后...", true);
        addSubscribe(DataManager.instance().getPayInfo(out_trade_no).subscribeWith(new ObjectObserver<String>("getPayInfo", null) {
            @Override
            protected void onErrorCode(String msg) {
                AlertDialogUtil.cancelDlg();
            }

            @Override
            protected void onSuccess(@Nullable String result) {
                AlertDialogUtil.cancelDlg();
            }
        }));
    }

    /**
     * 福利广告商
     * @param ap_keyword
     * @param exclude_adv_id
     * @param result_num
     */
    public void getAdvDetail(final String ap_keyword,String exclude_adv_id,String result_num) {
        // ap_keyword is final so the callbacks can pass it back; two lookups can run at once and
        // the keyword is the only thing that separates their replies.
        addSubscribe(DataManager.instance().getAdvDetail(ap_keyword,exclude_adv_id,result_num).subscribeWith(new ListObserver<AdvDetailBean.AdvsBean>("getAdvDetail", "advs",AdvDetailBean.AdvsBean.class) {
            @Override
            protected void onSuccess(List<AdvDetailBean.AdvsBean> responseList) {
                MLog.d("PayFinishDataModel", ap_keyword + " responseList:" + responseList.size());
                // Replies arriving after the screen is gone are not delivered.
                if (mPresenter != null && mPresenter.isHostSurvival()) {
                    mPresenter.onGetAdvDetailSuccess(responseList,ap_keyword);
                }
            }

            @Override
            protected void onSuccessJson(JSONObject data) {
                super.onSuccessJson(data);
                MLog.d("PayFinishDataModel", ap_keyword + "  onSuccessJson:" + data);
            }

            // A failed lookup does nothing, so that ad slot simply stays empty.
            @Override
            protected void onErrorCode(String msg) {

            }
        }));
    }
}
