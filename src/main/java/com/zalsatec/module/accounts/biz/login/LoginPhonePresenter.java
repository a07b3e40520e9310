/*
 * Runs phone login for a number chosen on the previous screen. onCreate takes the number from the
 * "phone" extra. getCode starts a 60-second countdown and asks the model to send an SMS, and the
 * record id is stored if the send succeeds. clickLogin requires a non-empty code, then submits the
 * number, code and record id. Success or failure stops the countdown. Success also installs and
 * saves the token and closes the login and check-phone screens before this one.
 */
package com.zalsatec.module.accounts.biz.login;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.cn.org.framework.classes.utils.ToastUtil;
import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.base.uiutile.ActivityStackMgr;
import com.zalsatec.basic.data.http.NetworkInitor;
import com.zalsatec.basic.data.sp.SPUtils;
import com.zalsatec.classes.genneral.application.AppInitor;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.classes.genneral.utils.TimeCount;
import com.zalsatec.module.accounts.activity.LoginPhoneActivity;

public class LoginPhonePresenter extends BaseActBizPresenter<LoginPhoneActivity, LoginPhoneModel> {
    /**
     * Set only from the launch extras and stays null without them; edt_phone is never read for it
     * here.
     */
    private String phone;
    /**
     * Stays null until the send-code call succeeds. clickLogin does not wait for it, so a login
     * submitted earlier carries a null id.
     */
    private String recordId;//记录id
    private TimeCount timeCount;

    @Override
    protected LoginPhoneModel getBizModel() {
        return new LoginPhoneModel();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = mHostActivity.getIntent().getExtras();
        if (bundle != null) {
            phone = bundle.getString("phone");
        }
    }


    public void clickLogin() {
        if (checkLogin()) {
            mModel.mobileLogin(phone, mHostActivity.edt_code.getText().toString().trim(), recordId);
        }
    }

    private boolean checkLogin() {
        if (StringUtil.isEmpty(mHostActivity.edt_code.getText().toString().trim())) {
            ToastUtil.show(mHostActivity, "请输入验证码");
            return false;
        }
        return true;
    }

    /**
     * 获取验证码
     */
    public void getCode() {
        // 60000 ms in 1000 ms ticks gives 60 ticks. Each tap creates a new TimeCount, and
        // cancelTimer can only stop the newest one.
        timeCount = new TimeCount(60000, 1000, mHostActivity.tv_getcode, mHostActivity.edt_phone);
        timeCount.startTime();
        mModel.sendDynamicCode(phone);
    }

    public void cancelTimer() {
        if (timeCount != null) {
            // onFinish is called by hand because cancel alone does not run it, so TimeCount's
            // finishing step still happens when the timer is stopped early.
            timeCount.onFinish();
            timeCount.cancel();
        }
    }

    /**
     * 验证码发送成功
     */
    public void onSendCodeSuccess(String recordId) {
        this.recordId = recordId;
    }

    /**
     * 登陆成功
     */
    public void onLoginSuccess(String token) {
        cancelTimer();
        NetworkInitor.setGetParamsInterceptor("token", token);
        NetworkInitor.setPostParamsInterceptor("token", token);
        SPUtils.put("token_key", token);
        ActivityStackMgr.getInstance().finishActivityByName("LoginActivity");
        // Phone login is reached through the check screen, so that screen is closed as well as
        // LoginActivity.
        ActivityStackMgr.getInstance().finishActivityByName("CheckPhoneActivity");
        AppInitor.NEED_REFRESH_HOME = true;
        mHostActivity.finish();
    }

    /**
     * 登陆失败
     */
    public void onLoginError(String data) {
        cancelTimer();
        ToastUtil.show(mHostActivity, data);
    }
}
