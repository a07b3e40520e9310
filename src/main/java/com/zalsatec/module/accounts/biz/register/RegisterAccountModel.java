/*
 * Performs the two network calls behind account-name registration: submitting the account and
 * password, and fetching the registration agreement text. Each call subscribes an observer through
 * addSubscribe and hands its result back to the owning RegisterAccountPresenter only while
 * mPresenter is set and isHostSurvival reports true. A successful registration passes the returned
 * token to onLoginSuccess, and a rejected response or an error code passes a message to
 * onLoginError. The agreement's title and content are read from the response JSON and handed to
 * the presenter, which keeps them for its dialog.
 */
package com.zalsatec.module.accounts.biz.register;

import android.support.annotation.Nullable;

import com.zalsatec.base.activity.BaseActBizModel;
import com.zalsatec.basic.data.http.observer.ObjectObserver;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.dialog.AlertDialogUtil;
import com.zalsatec.classes.genneral.http.DataManager;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.module.accounts.bean.LoginBean;

import org.json.JSONObject;

public class RegisterAccountModel extends BaseActBizModel<RegisterAccountPresenter> {

    /**
     * 注册
     */
    public void accountRegister(String account, String password) {
        // The progress dialog opened here is closed in both onSuccess and onErrorCode before the
        // presenter is told the outcome.
        AlertDialogUtil.showProgressDlg(mContext, "请稍后...", true);
        addSubscribe(DataManager.instance().accountRegister(account, password).subscribeWith(new ObjectObserver<LoginBean>("accountRegister", LoginBean.class) {
            @Override
            protected void onSuccess(@Nullable LoginBean bean) {
                AlertDialogUtil.cancelDlg();
                // A code of -1 in a successful response means the server refused the registration;
                // any other code with a token is treated as success and its token is used.
                if (bean.getCode() != -1 && !StringUtil.isEmpty(bean.getToken())) {
                    // Results are dropped when no presenter is attached or isHostSurvival reports
                    // false.
                    if (mPresenter != null && mPresenter.isHostSurvival()) {
                        mPresenter.onLoginSuccess(bean.getToken());
                    }
                } else {
                    if (mPresenter != null && mPresenter.isHostSurvival()) {
                        mPresenter.onLoginError(bean.getMessage());
                    }
                }
            }

            @Override
            protected void onErrorCode(String message) {
                AlertDialogUtil.cancelDlg();
                if (mPresenter != null && mPresenter.isHostSurvival()) {
                    mPresenter.onLoginError(message);
                }
            }
        }));
    }

    /**
     * 获取注册协议
     */
    public void registerAgreement() {
        MLog.d("RegisterPhoneModel", "registerAgreement showProgressDlg，请稍后");
        addSubscribe(DataManager.instance().registerAgreement().subscribeWith(new ObjectObserver<String>("registerAgreement", null) {
            @Override
            protected void onSuccess(@Nullable String result) {
                MLog.d("RegisterPhoneModel", "registerAgreement onSuccess");

            }

            @Override
            protected void onErrorCode(String message) {
                MLog.d("RegisterPhoneModel", "registerAgreement onErrorCode:" + message);
                AlertDialogUtil.cancelDlg();
            }

            @Override
            protected void onSuccessJson(JSONObject object) {
                // The base observer's JSON handling runs first. optString yields an empty string
                // for a missing key, so title and content are never null when passed on.
                super.onSuccessJson(object);
                MLog.d("RegisterPhoneModel", "registerAgreement onSuccessJson:" + object);
                AlertDialogUtil.cancelDlg();
                String content = object.optString("content");
                String title = object.optString("title");
                if (mPresenter != null && mPresenter.isHostSurvival()) {
                    mPresenter.onAgreementSuccess(content, title);
                }
            }
        }));
    }

}
