/*
 * Drives a two-step account registration screen. The first step collects an account name, and the
 * second collects a password, its confirmation and an image captcha; only then is the request sent
 * through RegisterAccountModel. currentPage records which step is visible and decides what the
 * back action does, while the two layout groups are shown or hidden to match it. The captcha text
 * is generated locally by CodeUtil and kept lower-cased in verifyCode, so the check ignores case.
 * The agreement text is fetched on creation and cached for the dialog, and a successful
 * registration stores the token, sets it on outgoing requests and finishes the login and
 * register-select activities.
 */
package com.zalsatec.module.accounts.biz.register;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.cn.org.framework.classes.utils.ToastUtil;
import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.base.uiutile.ActivityStackMgr;
import com.zalsatec.basic.data.http.NetworkInitor;
import com.zalsatec.basic.data.sp.SPUtils;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.application.AppInitor;
import com.zalsatec.classes.genneral.utils.CodeUtil;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.module.accounts.activity.RegisterAccountActivity;
import com.zalsatec.module.accounts.dialog.RegisterAgreementDialog;

public class RegisterAccountPresenter extends BaseActBizPresenter<RegisterAccountActivity, RegisterAccountModel> {

    /**
     * Lower-cased text of the captcha image currently shown. clickNext and refVerifyCode set it,
     * and checkRegister compares against it.
     */
    private String verifyCode;
    private String currentPage;
    private final String PAGE_CHECK_PASSWORD = "check_password_page";
    private final String PAGE_CHECK_ACCOUNT = "check_account_page";
    /**
     * Account name captured when leaving the first step. clickRegister sends this value rather
     * than re-reading the field.
     */
    private String account;
    private RegisterAgreementDialog dialog;
    private String content;
    private String title;

    @Override
    protected RegisterAccountModel getBizModel() {
        return new RegisterAccountModel();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHostActivity.rl_check_account.setVisibility(View.VISIBLE);
        mHostActivity.rl_check_password.setVisibility(View.GONE);
        currentPage = PAGE_CHECK_ACCOUNT;
        // The agreement is requested at creation so that openAgreementDialog can use the cached
        // title and content.
        mModel.registerAgreement();
    }

    public void clickRegister() {
        if (checkRegister()) {
            mModel.accountRegister(account, mHostActivity.edt_pwd.getText().toString().trim());
        }
    }

    public void clickBack() {
        // On the password step, back returns to the account step instead of closing the screen.
        if (PAGE_CHECK_ACCOUNT.equals(currentPage)) {
            mHostActivity.finish();
        } else if (PAGE_CHECK_PASSWORD.equals(currentPage)) {
            mHostActivity.rl_check_account.setVisibility(View.VISIBLE);
            mHostActivity.rl_check_password.setVisibility(View.GONE);
            currentPage = PAGE_CHECK_ACCOUNT;
        }
    }

    public void clickNext() {
        if (StringUtil.isEmpty(mHostActivity.edt_account.getText().toString().trim())) {
            ToastUtil.show(mHostActivity, "请输入账号");
            return;
        }
        account = mHostActivity.edt_account.getText().toString().trim();
        currentPage = PAGE_CHECK_PASSWORD;
        mHostActivity.rl_check_account.setVisibility(View.GONE);
        mHostActivity.rl_check_password.setVisibility(View.VISIBLE);
        //生成验证码
        mHostActivity.iv_showCode.setImageBitmap(CodeUtil.getInstance().createBitmap());
        // The code is read right after createBitmap and lower-cased, the same as the user's input
        // in checkRegister, so case does not matter.
        verifyCode = CodeUtil.getInstance().getCode().toLowerCase();
    }

    public void refVerifyCode() {
        mHostActivity.iv_showCode.setImageBitmap(CodeUtil.getInstance().createBitmap());
        verifyCode = CodeUtil.getInstance().getCode().toLowerCase();
    }

    /**
     * The checks run in order: password present, confirmation present, the two equal after
     * trimming, captcha present, captcha matching. The first failure shows a toast and returns
     * false.
     */
    private boolean checkRegister() {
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

    public void onAgreementSuccess(String content, String title) {
        this.content = content;
        this.title = title;
        dialog = null;
    }


    public void onLoginSuccess(String result) {
        // The token is attached to both GET and POST parameters and saved under token_key. Then
        // the login and register-select activities are finished and the home refresh flag is set.
        NetworkInitor.setGetParamsInterceptor("token", result);
        NetworkInitor.setPostParamsInterceptor("token", result);
        SPUtils.put("token_key", result);
        ActivityStackMgr.getInstance().finishActivityByName("LoginActivity");
        ActivityStackMgr.getInstance().finishActivityByName("RegisterSelectActivity");
        AppInitor.NEED_REFRESH_HOME = true;
        mHostActivity.finish();
    }

    public void onLoginError(String message) {
        ToastUtil.show(mHostActivity, message);
    }

    public void openAgreementDialog() {
        MLog.d("AgreementDialog", "openAgreementDialog");
        // The dialog is built once per agreement; one built before the agreement arrived is
        // dropped when it arrives.
        if (dialog == null) {
            dialog = new RegisterAgreementDialog(mHostActivity, title, content);
        }
        dialog.setContent(title, content);
        dialog.show();
    }


}
