/*
 * Performs the network calls behind phone-number registration: requesting an SMS code, submitting
 * the phone, password, code and record id, and fetching the registration agreement. Each request
 * is subscribed through addSubscribe and reports back to RegisterPhonePresenter only while
 * mPresenter is set and its host is alive. The record_id returned when a code is sent is stored by
 * the presenter, which later sends it back through mobileRegister. Registration results get the
 * same token-or-message handling as the account model, and the agreement's title and content are
 * read from the response JSON.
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

public class RegisterPhoneModel extends BaseActBizModel<RegisterPhonePresenter> {

    /**
     * 获取验证码
     */
    public void sendDynamicCode(String phone) {
        AlertDialogUtil.showProgressDlg(mContext, "请稍后...", true);
        // register_validate and sms are fixed arguments passed to sendDynamicCode on every call of
        // this method.
        addSubscribe(DataManager.instance().sendDynamicCode(phone, "register_validate", "sms").subscribeWith(new ObjectObserver<String>("sendDynamicCode", null) {
            @Override
            protected void onErrorCode(String message) {
                AlertDialogUtil.cancelDlg();
            }

            @Override
            protected void onSuccess(@Nullable String result) {
                AlertDialogUtil.cancelDlg();
            }

            @Override
            protected void onSuccessJson(JSONObject jsonObject) {
                super.onSuccessJson(jsonObject);
                if (mPresenter != null && mPresenter.isHostSurvival()) {
                    // record_id is taken from the raw JSON rather than from onSuccess's result. If
                    // the key is missing, optString gives an empty string, which clickRegister's
                    // TextUtils.isEmpty check treats the same as no code requested.
                    String recordId = jsonObject.optString("record_id");
                    mPresenter.onSendCodeSuccess(recordId);
                }
            }
        }));
    }


    /**
     * 手机号注册
     *
     * @param mobile   手机号码
     * @param password 密码
     * @param code     验证码
     * @param record   记录值
     */
    public void mobileRegister(String mobile, String password, String code, String record) {
        // The progress dialog is closed in onSuccess and onErrorCode before the presenter is told
        // the outcome.
        AlertDialogUtil.showProgressDlg(mContext, "请稍后...", true);
        addSubscribe(DataManager.instance().mobileRegister(mobile, password, code, record).subscribeWith(new ObjectObserver<LoginBean>("mobileRegister", LoginBean.class) {
            @Override
            protected void onSuccess(@Nullable LoginBean bean) {
                AlertDialogUtil.cancelDlg();
                // A code of -1 or no token marks a rejected registration and its message is shown;
                // any other code logs the user in with the token.
                if (bean.getCode() != -1 && !StringUtil.isEmpty(bean.getToken())) {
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
                // An error code ends the same way as a rejected response: it goes through
                // onLoginError, which also stops the code countdown.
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
            protected void onSuccessJson(JSONObject jsonObject) {
                // The base JSON handling runs first. Title and content then go to
                // onAgreementSuccess, which also drops any dialog built earlier.
                super.onSuccessJson(jsonObject);
                MLog.d("RegisterPhoneModel", "registerAgreement onSuccessJson:" + jsonObject);
                AlertDialogUtil.cancelDlg();
                String content = jsonObject.optString("content");
                String title = jsonObject.optString("title");
                if (mPresenter != null && mPresenter.isHostSurvival()) {
                    mPresenter.onAgreementSuccess(content, title);
                }
            }
        }));
    }
}
