/*
 * Runs the phone registration screen. The phone number comes from the launching intent; the user
 * requests an SMS code, then submits the code and a password through RegisterPhoneModel. getCode
 * starts a 60-second countdown on the get-code view and sends the request, and the returned record
 * id is kept and must be present before clickRegister proceeds. The countdown is stopped on login
 * success or error. Success stores the token, attaches it to requests, and finishes the earlier
 * login, register-select and phone-check activities along with this one.
 */
package com.zalsatec.module.accounts.biz.register;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.cn.org.framework.classes.utils.ToastUtil;
import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.base.uiutile.ActivityStackMgr;
import com.zalsatec.basic.data.http.NetworkInitor;
import com.zalsatec.basic.data.sp.SPUtils;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.application.AppInitor;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.classes.genneral.utils.TimeCount;
import com.zalsatec.module.accounts.activity.RegisterPhoneActivity;
import com.zalsatec.module.accounts.dialog.RegisterAgreementDialog;

public class RegisterPhonePresenter extends BaseActBizPresenter<RegisterPhoneActivity, RegisterPhoneModel> {

    private String recordId;
    private TimeCount timeCount;
    private String phone;
    private RegisterAgreementDialog dialog;
    private String title;
    private String content;


    @Override
    protected RegisterPhoneModel getBizModel() {
        return new RegisterPhoneModel();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // phone stays null if the intent has no extras; it is never read from edt_phone.
        Bundle bundle = mHostActivity.getIntent().getExtras();
        if (bundle != null) {
            phone = bundle.getString("phone");
        }
        MLog.d("RegisterPhoneModel", "RegisterPhonePresenter registerAgreement");
        mModel.registerAgreement();
    }

    public void clickRegister() {
        // recordId is only set by onSendCodeSuccess, so registering before a code has been
        // requested stops here.
        if (TextUtils.isEmpty(recordId)) {
            ToastUtil.show(mHostActivity, "请获点击取验证码");
            return;
        }
        if (checkRegister()) {
            mModel.mobileRegister(phone,
                    mHostActivity.edt_pwd.getText().toString().trim(),
                    mHostActivity.edt_code.getText().toString(),
                    recordId);
        }
    }

    /**
     * 校验注册参数
     */
    private boolean checkRegister() {
        if (StringUtil.isEmpty(mHostActivity.edt_code.getText().toString().trim())) {
            ToastUtil.show(mHostActivity, "请输入验证码");
            return false;
        }
        if (StringUtil.isEmpty(mHostActivity.edt_pwd.getText().toString().trim())) {
            ToastUtil.show(mHostActivity, "请输入密码");
            return false;
        }
        if (StringUtil.isEmpty(mHostActivity.edt_again_pwd.getText().toString().trim())) {
            ToastUtil.show(mHostActivity, "请输入确认密码");
            return false;
        }
        if (!mHostActivity.edt_pwd.getText().toString().trim().equals(mHostActivity.edt_again_pwd.getText().toString().trim())) {
            ToastUtil.show(mHostActivity, "输入的密码和确认密码不一致");
            return false;
        }
        return true;
    }

    /**
     * 获取验证码
     */
    public void getCode() {
        // The countdown is 60_000 ms in total with 1_000 ms ticks. Each call replaces the field
        // with a new TimeCount, so cancelTimer only reaches the latest one.
        timeCount = new TimeCount(60_000L, 1_000L, mHostActivity.tv_getcode, mHostActivity.edt_phone);
        timeCount.startTime();
        mModel.sendDynamicCode(phone);
    }

    public void cancelTimer(){
        if (timeCount!=null){
            // onFinish is invoked directly before cancel, applying its end-of-countdown handling
            // when the countdown is stopped early.
            timeCount.onFinish();
            timeCount.cancel();
        }
    }

    public void onSendCodeSuccess(String recordId) {
        this.recordId = recordId;
    }

    public void onAgreementSuccess(String content, String title) {
        this.content = content;
        this.title = title;
        dialog = null;
    }

    public void onLoginSuccess(String result) {
        // The countdown is stopped first. The token steps then match the account presenter, with
        // CheckPhoneActivity also finished.
        cancelTimer();
        NetworkInitor.setGetParamsInterceptor("token", result);
        NetworkInitor.setPostParamsInterceptor("token", result);
        SPUtils.put("token_key", result);
        ActivityStackMgr.getInstance().finishActivityByName("LoginActivity");
        ActivityStackMgr.getInstance().finishActivityByName("RegisterSelectActivity");
        ActivityStackMgr.getInstance().finishActivityByName("CheckPhoneActivity");
        AppInitor.NEED_REFRESH_HOME = true;
        mHostActivity.finish();
    }

    public void onLoginError(String message) {
        cancelTimer();
        ToastUtil.show(mHostActivity, message);
    }

    public void openAgreementDialog() {
        MLog.d("AgreementDialog", "openAgreementDialog");
        if (dialog == null) {
            dialog = new RegisterAgreementDialog(mHostActivity, title, content);
        }
        dialog.setContent(title, content);
        dialog.show();
    }


}
