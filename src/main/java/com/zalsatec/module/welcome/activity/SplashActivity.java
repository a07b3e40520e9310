/*
 * Splash screen host for two presenters: the agreement presenter either waits three seconds or
 * shows the agreement dialog, then calls back needToGuidePage here, which hands off to the guide
 * presenter to open the next screen.
 */
package com.zalsatec.module.welcome.activity;

import android.widget.ImageView;

import com.zalsatec.R;
import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.base.activity.BaseMvpActivity;
import com.zalsatec.base.annotations.Id;
import com.zalsatec.base.annotations.Layout;
import com.zalsatec.module.welcome.biz.splash.GuidePresenter;
import com.zalsatec.module.welcome.biz.splash.PrivateAgreementPresenter;

import java.util.Arrays;
import java.util.List;

/**
 * 闪屏页面, 阅读隐私协议 并 判断是否需要新手指导界面
 */
@Layout(R.layout.activity_splash)
public class SplashActivity extends BaseMvpActivity {

    @Id(R.id.iv_ad)
    public ImageView iv_ad;

    // 隐私协议
    private PrivateAgreementPresenter privateAgreementPresenter = new PrivateAgreementPresenter();
    // 新手指导
    private GuidePresenter guidePresenter = new GuidePresenter();


    @Override
    protected List<? extends BaseActBizPresenter> getLifeCyclePresenters() {
        // Both presenters go to the base activity as one list, agreement first, then guide.
        return Arrays.asList(privateAgreementPresenter, guidePresenter);
    }


    /**
     * 需要新手指导
     */
    public void needToGuidePage() {
        guidePresenter.needToGuidePage();
    }
}
