/*
 * Drives account login behind a locally drawn captcha. On create, and on each refresh, CodeUtil
 * draws a new image, and its text is kept lower-cased in verifyCode. clickLogin runs checkLogin
 * and only then sends the trimmed account and password through the model. The model calls back
 * onLoginSuccess or onLoginError. Success adds the token to GET and POST parameters, saves it,
 * closes LoginActivity and this screen, and sets AppInitor.NEED_REFRESH_HOME.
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
import com.zalsatec.classes.genneral.utils.CodeUtil;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.module.accounts.activity.LoginAccountActivity;

/**
 * 账号名登陆
 */
public class LoginAccountPresenter extends BaseActBizPresenter<LoginAccountActivity, LoginAccountModel> {
    /**
     * Lower-cased text of the captcha now on screen; it is first set in onCreate, which checkLogin
     * relies on.
     */
    private String verifyCode;//验证码

    @Override
    protected LoginAccountModel getBizModel() {
        return new LoginAccountModel();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHostActivity.iv_showCode.setImageBitmap(CodeUtil.getInstance().createBitmap());
        // The code is lower-cased here and the input is lower-cased in checkLogin, so case never
        // matters in the comparison.
        verifyCode = CodeUtil.getInstance().getCode().toLowerCase();

    }

    /**
     * 刷新验证码
     */
    public void refVerifyCode() {
        mHostActivity.iv_showCode.setImageBitmap(CodeUtil.getInstance().createBitmap());
        verifyCode = CodeUtil.getInstance().getCode().toLowerCase();
    }

    /**
     * 登陆
     */
    public void clickLogin() {
        if (checkLogin()) {
            mModel.accountLogin(mHostActivity.edt_account.getText().toString().trim(), mHostActivity.edt_pwd.getText().toString().trim());
        }
    }

    /**
     * Checks run in this order and stop at the first failure with a toast: account, password,
     * captcha present, captcha match. For example, a captcha "Ab3x" typed as "aB3X" passes.
     */
    private boolean checkLogin() {
        if (StringUtil.isEmpty(mHostActivity.edt_account.getText().toString().trim())) {
            ToastUtil.show(mHostActivity, "请输入账号");
            return false;
        }
        if (StringUtil.isEmpty(mHostActivity.edt_pwd.getText().toString().trim())) {
            ToastUtil.show(mHostActivity, "请输入密码");
            return false;
        }
        if (StringUtil.isEmpty(mHostActivity.edt_code.getText().toString().trim())) {
            ToastUtil.show(mHostActivity, "请输入验证码");
            return false;
        }
        if (!verifyCode.equals(mHostActivity.edt_code.getText().toString().trim().toLowerCase())) {
            ToastUtil.show(mHostActivity, "验证码不正确");
            return false;
        }
        return true;
    }


    /**
     * 登陆成功
     */
    public void onLoginSuccess(String token) {
        // Registering the token as a parameter on both request methods attaches it to later calls;
        // it is also saved under "token_key".
        NetworkInitor.setGetParamsInterceptor("token", token);
        NetworkInitor.setPostParamsInterceptor("token", token);
        SPUtils.put("token_key", token);
        // LoginActivity launched this screen, so finishing it by name and then this activity
        // closes the whole login path.
        ActivityStackMgr.getInstance().finishActivityByName("LoginActivity");
        AppInitor.NEED_REFRESH_HOME = true;
        mHostActivity.finish();
    }

    /**
     * 登陆失败
     */
    public void onLoginError(String data) {
        ToastUtil.show(mHostActivity, data);
    }
}
