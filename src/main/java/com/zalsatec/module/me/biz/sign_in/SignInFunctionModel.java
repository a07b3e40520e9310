/*
 * Sends the two sign-in requests: one asks whether the user has signed in, the other performs the
 * sign-in. Status results go to SignInFunctionPresenter.onSignInStatusSuccess; a status error is
 * passed there as null, so the button is set in both cases. A successful sign-in goes to
 * onSignInSuccess. The presenter is called only while the host screen is alive.
 */
package com.zalsatec.module.me.biz.sign_in;

import android.support.annotation.Nullable;

import com.cn.org.framework.classes.utils.ToastUtil;
import com.zalsatec.base.activity.BaseActBizModel;
import com.zalsatec.basic.data.http.observer.ObjectObserver;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.http.DataManager;
import com.zalsatec.module.me.bean.SignInStatusBean;

public class SignInFunctionModel extends BaseActBizModel<SignInFunctionPresenter> {

    public void isSignIn() {
        addSubscribe(DataManager.instance().isSignIn().subscribeWith(new ObjectObserver<SignInStatusBean>("isSignIn", SignInStatusBean.class) {
            @Override
            protected void onSuccess(@Nullable SignInStatusBean response) {
                if (mPresenter != null && mPresenter.isHostSurvival()) {
                    mPresenter.onSignInStatusSuccess(response);
                }
            }

            @Override
            protected void onErrorCode(String errorMsg) {
                if (mPresenter != null && mPresenter.isHostSurvival()) {
                    // The error is passed as null, so the presenter shows the not-signed-in state.
                    mPresenter.onSignInStatusSuccess(null);
                }
            }

        }));
    }

    public void signIn() {
        addSubscribe(DataManager.instance().signIn().subscribeWith(new ObjectObserver<Long>("signIn", Long.class) {
            @Override
            protected void onSuccess(@Nullable Long response) {
                if (mPresenter != null && mPresenter.isHostSurvival()) {
                    mPresenter.onSignInSuccess();
                }
            }

            @Override
            protected void onErrorCode(String errorMsg) {
                MLog.d("SignInFunctionPresenter", "signIn onErrorCode:" + errorMsg);
                // A failed sign-in only shows a toast; the status is not queried again.
                ToastUtil.show(mContext, "签到失败");
            }
        }));
    }
}
