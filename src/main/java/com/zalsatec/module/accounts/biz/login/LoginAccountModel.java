/*
 * Sends an account-and-password login and routes the reply to the presenter. A progress dialog is
 * shown before the request and closed in both callbacks. A parsed reply with code 1 delivers its
 * token to onLoginSuccess. Any other code sends the server message to onLoginError, and a request
 * error code goes to onLoginError too.
 */
package com.zalsatec.module.accounts.biz.login;

import android.support.annotation.Nullable;

import com.zalsatec.base.activity.BaseActBizModel;
import com.zalsatec.basic.data.http.observer.ObjectObserver;
import com.zalsatec.classes.genneral.dialog.AlertDialogUtil;
import com.zalsatec.classes.genneral.http.DataManager;
import com.zalsatec.module.accounts.bean.LoginBean;

public class LoginAccountModel extends BaseActBizModel<LoginAccountPresenter> {

    /**
     * 手机号账号名登录
     *
     * @param userName 账号名
     * @param passWord 密码
     */
    public void accountLogin(String userName, String passWord) {
        AlertDialogUtil.showProgressDlg(mContext, "请稍后...", true);
        addSubscribe(DataManager.instance().accountLogin(userName, passWord)
                .subscribeWith(new ObjectObserver<LoginBean>("accountLogin", LoginBean.class) {

                    @Override
                    protected void onSuccess(@Nullable LoginBean loginBean) {
                        AlertDialogUtil.cancelDlg();
                        // Success is strictly code 1. For example, code 0 or -1 takes the error
                        // path and shows getMessage(), even when the reply also carries a token.
                        if (loginBean.getCode() == 1) {
                            // Each callback first checks that the presenter exists and its host is
                            // alive, since the screen may close while the request runs.
                            if (mPresenter != null && mPresenter.isHostSurvival()) {
                                mPresenter.onLoginSuccess(loginBean.getToken());
                            }
                        } else {
                            if (mPresenter != null && mPresenter.isHostSurvival()) {
                                mPresenter.onLoginError(loginBean.getMessage());
                            }
                        }
                    }

                    @Override
                    protected void onErrorCode(String errorCode) {
                        AlertDialogUtil.cancelDlg();
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            mPresenter.onLoginError(errorCode);
                        }
                    }
                }));
    }
}
