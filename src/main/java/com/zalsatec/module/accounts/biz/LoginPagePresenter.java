package com.zalsatec.module.accounts.biz;

import android.os.Bundle;

import com.zalsatec.base.activity.BaseActBizModel;
import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.module.accounts.activity.CheckPhoneActivity;
import com.zalsatec.module.accounts.activity.LoginAccountActivity;
import com.zalsatec.module.accounts.activity.LoginActivity;
import com.zalsatec.module.accounts.activity.RegisterSelectActivity;

/**
 * Entry screen presenter. Phone login opens the check screen with the "login" type; registration
 * opens the screen that chooses account or phone registration.
 */
public class LoginPagePresenter extends BaseActBizPresenter<LoginActivity, BaseActBizModel> {

    public void clickAccountLogin() {
        mHostActivity.launchActivity(LoginAccountActivity.class);
    }

    public void clickRegister() {
        mHostActivity.launchActivity(RegisterSelectActivity.class);
    }

    public void clickPhoneLogin() {
        Bundle bundle = new Bundle();
        // CheckPhonePresenter reads this value. Any value other than "login" is handled as
        // registration.
        bundle.putString("type", "login");
        mHostActivity.launchActivity(CheckPhoneActivity.class, bundle);
    }
}
