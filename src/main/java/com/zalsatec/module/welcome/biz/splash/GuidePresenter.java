/*
 * Chooses the screen after the splash from a stored flag and finishes the splash in both branches.
 */
package com.zalsatec.module.welcome.biz.splash;

import com.zalsatec.base.activity.BaseActBizModel;
import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.basic.data.sp.SPUtils;
import com.zalsatec.module.home.activitys.MainActivity;
import com.zalsatec.module.welcome.activity.SplashActivity;
import com.zalsatec.module.welcome.activity.WelcomeGuideActivity;

/**
 * 阅读了 《隐私政策》 后的业务
 * 需要新手指导跳转到 WelcomeGuideActivity, 不需要则直接跳转到 MainActivity
 */
public class GuidePresenter extends BaseActBizPresenter<SplashActivity, BaseActBizModel> {


    public void needToGuidePage() {
        // The flag defaults to true when never stored, so a first launch opens the guide;
        // PageDataPresenter stores false once the guide is left.
        Boolean isGuidePageNeed = (Boolean) SPUtils.get("to_guide10001300", true);
        if (isGuidePageNeed) {
            mHostActivity.launchActivity(WelcomeGuideActivity.class);
            mHostActivity.finish();
        } else {
            mHostActivity.launchActivity(MainActivity.class);
            mHostActivity.finish();
        }
    }
}
