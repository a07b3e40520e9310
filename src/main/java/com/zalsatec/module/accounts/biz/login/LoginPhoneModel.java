/*
 * Performs the two network steps of phone login: requesting an SMS code, then logging in with it.
 * sendDynamicCode requests a code with the "register_validate" purpose over "sms" and passes the
 * server's record_id to the presenter. The presenter returns that id in mobileLogin along with the
 * number and the typed code. Both calls show a progress dialog first and reach the presenter only
 * while its host is alive.
 */
package com.zalsatec.module.accounts.biz.login;

import android.support.annotation.Nullable;

import com.zalsatec.base.activity.BaseActBizModel;
import com.zalsatec.basic.data.http.observer.ObjectObserver;
import com.zalsatec.classes.genneral.dialog.AlertDialogUtil;
import com.zalsatec.classes.genneral.http.DataManager;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.module.accounts.bean.LoginBean;

import org.json.JSONObject;

public class LoginPhoneModel extends BaseActBizModel<LoginPhonePresenter> {


    /**
     * 获取动态验证码
     *
     * @param mobile 手机号
     */
    public void sendDynamicCode(String mobile) {
        AlertDialogUtil.showProgressDlg(mContext, "请稍后...", true);
        addSubscribe(DataManager.instance().sendDynamicCode(mobile,"register_validate", "sms")
                .subscribeWith(new ObjectObserver<String>("sendDynamicCode", null) {

                    @Override
                    protected void onSuccessJson(JSONObject data) {
                        super.onSuccessJson(data);
                        if (mPresenter != null && mPresenter.isHostSurvival()) {
                            // optString yields an empty string when record_id is absent, so the
                            // presenter can end up holding "" instead of null.
                            String  record_id = data.optString("record_id");
                            mPresenter.onSendCodeSuccess(record_id);
                        }
                    }

                    // A failed send only closes the dialog; the presenter is not told, so the
                    // countdown it started before the request keeps running.
                    @Override
                    protected void onErrorCode(String errorCode) {
                        AlertDialogUtil.cancelDlg();
                    }

                    @Override
                    protected void onSuccess(@Nullable String result) {
                        AlertDialogUtil.cancelDlg();
                    }

                }));
    }


    /**
     * 手机号验证码登录
     *
     * @param mobile   手机号
     * @param smscode  验证码
     * @param recordId 验证码id
     */
    public void mobileLogin(String mobile, String smscode, String recordId) {
        AlertDialogUtil.showProgressDlg(mContext, "请稍后...", true);
        addSubscribe(DataManager.instance().mobileLogin(mobile, smscode, recordId)
                .subscribeWith(new ObjectObserver<LoginBean>("mobileLogin", LoginBean.class) {

                    @Override
                    protected void onSuccess(@Nullable LoginBean loginBean) {
                        // For example, code 0 with a non-empty token succeeds, code 1 with an
                        // empty token fails, and code -1 fails whatever the token.
                        AlertDialogUtil.cancelDlg();
                        // Unlike account login, any code other than -1 with a token counts as success here.
                        if (loginBean.getCode() != -1 && !StringUtil.isEmpty(loginBean.getToken())) {
                            if (mPresenter != null && mPresenter.isHostSurvival()) {
                                mPresenter.onLoginSuccess(loginBean.getToken());
                            }
                        } else {
                            if (mPresenter != null && mPresenter.isHostSurvival()) {
                                mPresenter.onLoginError(loginBean.getMessage());
                            }
                        }
                    }

                    // The presenter's error handler stops the countdown and shows errorCode as a
                    // toast.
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
