/*
 * Drives the sign-in button on the sign-in page. It reads the sign-in status on creation and after
 * each successful sign-in, and styles the button from it. clickSignIn starts the request.
 * onSignInSuccess confirms with a toast, reads the status again and asks the activity to refresh.
 */
package com.zalsatec.module.me.biz.sign_in;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.cn.org.framework.classes.utils.ToastUtil;
import com.zalsatec.R;
import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.module.me.activity.SignInActivity;
import com.zalsatec.module.me.bean.SignInStatusBean;

public class SignInFunctionPresenter extends BaseActBizPresenter<SignInActivity, SignInFunctionModel> {

    @Override
    protected SignInFunctionModel getBizModel() {
        return new SignInFunctionModel();
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        mModel.isSignIn();
    }

    public void onSignInStatusSuccess(SignInStatusBean response) {
        MLog.d("SignInFunctionPresenter", "onSignInStatusSuccess");
        // Only type "1" counts as signed in. A null response or any other type shows the "签到" text
        // on the orange background.
        if (response != null && response.getType().equals("1")) {
            MLog.d("SignInFunctionPresenter", "isSignIn 已签到");
            mHostActivity.tv_sign_in.setText("已签到");
            mHostActivity.tv_sign_in.setBackgroundResource(R.drawable.bg_corners_20_c8c8c8);
        } else {
            MLog.d("SignInFunctionPresenter", "isSignIn 未签到");
            mHostActivity.tv_sign_in.setText("签到");
            mHostActivity.tv_sign_in.setBackgroundResource(R.drawable.bg_corners_20_ff9c00);
        }
    }

    public void clickSignIn() {
        mModel.signIn();
    }


    public void onSignInSuccess() {
        ToastUtil.show(mHostActivity, "签到成功");
        // The status is queried again so the button takes its signed state from the server's
        // answer.
        mModel.isSignIn();
        mHostActivity.refreshPage();
    }

}
