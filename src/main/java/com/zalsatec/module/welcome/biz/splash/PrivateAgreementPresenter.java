/*
 * Gates leaving the splash on the stored agreement flag: if it is set, a three-second timer fires,
 * otherwise the agreement dialog is shown and its agree callback fires; either path calls the
 * host's needToGuidePage.
 */
package com.zalsatec.module.welcome.biz.splash;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;

import com.zalsatec.base.activity.BaseActBizModel;
import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.basic.data.sp.SPUtils;
import com.zalsatec.module.welcome.activity.SplashActivity;
import com.zalsatec.module.welcome.dialog.AgreementDialog;

/**
 * 阅读 《隐私政策》 后的业务
 */
public class PrivateAgreementPresenter extends BaseActBizPresenter<SplashActivity, BaseActBizModel> {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkPrivateAgreement();
    }

    /**
     * 判断用户协议.
     * 这里判断关键逻辑，用户是否同意协议，从SP中取值。
     * 分为两种情况，已同意与未同意
     * 已同意的情况下，闪屏停留3秒后进入下一个界面；
     * 未同意情况下，显示协议Dialog，用户同意后进入下一个界面
     */
    private void checkPrivateAgreement() {
        // Defaults to false, so a first launch goes to the dialog; AgreementDialog stores true
        // when the user agrees.
        Boolean isAgreePrivateAgreement = (Boolean) SPUtils.get("is_agree_agreement", false);
        if (isAgreePrivateAgreement) {
            // 停留3秒.
            new CountDownTimer(3000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    mHostActivity.needToGuidePage();
                }
            }.start();
        } else {
            AgreementDialog agreementDialog = new AgreementDialog(mHostActivity);
            agreementDialog.setAgreeClickListener(new AgreementDialog.OnAgreeListener() {
                @Override
                public void agree() {
                    mHostActivity.needToGuidePage();
                }
            });
            // The dialog is not shown if the host is already finishing, and then neither path
            // moves on.
            if (!mHostActivity.isFinishing()) {
                agreementDialog.show();
            }
        }
    }
}
