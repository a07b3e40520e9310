/*
 * Checks with the server whether a phone number is registered. A blocking progress dialog is shown
 * first and closed in both callbacks, but only a success result reaches the presenter, and only
 * while its host screen is still alive; an error code just closes the dialog.
 */
package com.zalsatec.module.accounts.biz;

import android.support.annotation.Nullable;

import com.zalsatec.base.activity.BaseActBizModel;
import com.zalsatec.basic.data.http.observer.ObjectObserver;
import com.zalsatec.classes.genneral.dialog.AlertDialogUtil;
import com.zalsatec.classes.genneral.http.DataManager;

public class CheckPhoneModel extends BaseActBizModel<CheckPhonePresenter> {


    /**
     * 检查手机号是否注册
     */
    public void checkMobile(String phone) {
        AlertDialogUtil.showProgressDlg(mContext, "请稍后...", true);
        addSubscribe(DataManager.instance().checkMobile(phone)
                .subscribeWith(new ObjectObserver<String>("checkMobile", String.class) {
                    @Override
                    protected void onErrorCode(String errorCode) {
                        AlertDialogUtil.cancelDlg();
                    }

                    @Override
                    protected void onSuccess(@Nullable String result) {
                        AlertDialogUtil.cancelDlg();
                        // The response can arrive after the screen has closed; this guard keeps
                        // the callback from touching a finished activity.
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onCheckMobileSuccess(result);
                        }
                    }
                }));

    }
}
