package com.zalsatec.module.accounts.biz;

import android.os.Bundle;

import com.zalsatec.base.activity.BaseActBizModel;
import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.module.accounts.activity.CheckPhoneActivity;
import com.zalsatec.module.accounts.activity.LoginAccountActivity;
import com.zalsatec.module.accounts.activity.LoginActivity;

/**
 * Entry screen presenter. Phone login and registration open the same check screen and differ only
 * in the "type" extra.
 */
public class LoginPagePresenter extends BaseActBizPresenter<LoginActivity, BaseActBizModel> {

    public void clickAccountLogin() {
        mHostActivity.launchActivity(LoginAccountActivity.class);
    }

    public void clickRegister() {
        Bundle bundle = new Bundle();
        // CheckPhonePresenter reads this value. Any value other than "login" is handled as
        // registration.
        bundle.putString("type", "register");
        mHostActivity.launchActivity(CheckPhoneActivity.class, bundle);
    }

    public void clickPhoneLogin() {
        Bundle bundle = new Bundle();
        bundle.putString("type", "login");
        mHostActivity.launchActivity(CheckPhoneActivity.class, bundle);
    }
}
