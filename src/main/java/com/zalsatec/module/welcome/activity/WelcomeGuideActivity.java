/*
 * Hosts the first-run guide: PageDataPresenter fills the pager and the dot row from this
 * activity's views, and both the skip and enter buttons end the guide through it.
 */
package com.zalsatec.module.welcome.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.base.activity.BaseMvpActivity;
import com.zalsatec.base.annotations.Click;
import com.zalsatec.base.annotations.Id;
import com.zalsatec.base.annotations.Layout;
import com.zalsatec.module.welcome.biz.guide.PageDataPresenter;

import java.util.Arrays;
import java.util.List;

/**
 * 欢迎界面 应用第一次进入时显示，只显示一次
 */
@Layout(R.layout.activity_guide)
public class WelcomeGuideActivity extends BaseMvpActivity {

    @Click
    @Id(R.id.tv_skip)
    public TextView tv_skip;

    @Id(R.id.ll_dot)
    public LinearLayout ll_dot;

    @Id(R.id.vp_guide)
    public ViewPager vp_guide;

    @Click
    @Id(R.id.tv_into)
    public TextView tv_into;

    /**
     * Reads vp_guide and ll_dot from this activity, so those views must be bound before its
     * onCreate runs.
     */
    private PageDataPresenter pageDataPresenter = new PageDataPresenter();

    @Override
    protected List<? extends BaseActBizPresenter> getLifeCyclePresenters() {
        return Arrays.asList(pageDataPresenter);
    }


    @Override
    public void onClick(View v) {

        // Skip and enter share one path; any other id, such as a dot tapped while this activity is
        // its listener, falls through with no action.
        switch (v.getId()) {
            case R.id.tv_skip:
            case R.id.tv_into:
                pageDataPresenter.enterMainActivity();
                break;
        }
    }
}
