/*
 * Displays the user's distribution level and progress toward the next one. initPresenterComple
 * creates the presenter and starts loading, and results come back through this activity's
 * HttpCallback methods. onSuccess fills the header, up to three cost panels and the three level
 * panels, all from the one level bean held by the presenter. The apply button hands that bean's
 * applyBean to the provider-application screen and closes this one.
 */
package com.zalsatec.classes.module.distribution.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.cn.org.framework.classes.annotations.Click;
import com.cn.org.framework.classes.annotations.Id;
import com.cn.org.framework.classes.annotations.Layout;
import com.cn.org.framework.classes.base.ErrorBean;
import com.cn.org.framework.classes.base.ResponseBean;
import com.cn.org.framework.classes.utils.ToastUtil;
import com.zalsatec.R;
import com.zalsatec.classes.genneral.base.BaseActivity;
import com.zalsatec.classes.genneral.base.HttpCallback;
import com.zalsatec.classes.module.distribution.bean.DistributionLevelBean;
import com.zalsatec.classes.module.distribution.presenter.DistributionLevelPresenter;
import com.zalsatec.classes.module.distribution.widget.DistributionLevelCostView;
import com.zalsatec.classes.module.distribution.widget.DistributionLevelInfoView;
import com.zalsatec.classes.module.distribution.widget.DistributionLevelManagerView;
import com.zalsatec.classes.module.distribution.widget.DistributionLevelNormalView;
import com.zalsatec.classes.module.distribution.widget.DistributionLevelVipView;

import java.util.List;

@Layout(R.layout.distribution_level_activity)
public class DistributionLevelActivity extends BaseActivity implements HttpCallback {

    @Id(R.id.scrollView)
    private ScrollView mScrollView;

    @Id(R.id.level_info)
    private DistributionLevelInfoView mLevelInfoView;

    @Id(R.id.level_cost_container)
    private LinearLayout mLevelCostContainer;

    @Id(R.id.level_normal)
    private DistributionLevelNormalView mLevelNormalView;

    @Id(R.id.level_vip)
    private DistributionLevelVipView mLevelVipView;

    @Id(R.id.level_manager)
    private DistributionLevelManagerView mLevelManagerView;

    @Id(R.id.level_cost_1)
    private DistributionLevelCostView mLevelCostView1;

    @Id(R.id.level_cost_2)
    private DistributionLevelCostView mLevelCostView2;

    @Id(R.id.level_cost_3)
    private DistributionLevelCostView mLevelCostView3;

    @Id(R.id.apply)
    @Click
    private ImageView mApplyImageView;

    @Id(R.id.back)
    @Click
    private ImageView mBackImageView;

    DistributionLevelPresenter mLevelPresenter;

    @Override
    public void initView() {

    }

    @Override
    public void initPresenterComple() {
        mLevelPresenter = new DistributionLevelPresenter(this, this);
        // Loading starts only after the presenter is assigned, so onSuccess can read its data from
        // mLevelPresenter.
        mLevelPresenter.loadData();
    }

    @Override
    public void onSuccess(ResponseBean responseBean) {
        // The scroll view is shown only once data arrives; a failed first load closes the screen
        // in onFail.
        mScrollView.setVisibility(View.VISIBLE);
        mLevelInfoView.setLevelBean(mLevelPresenter.getLevelBean());

        List<DistributionLevelBean.DistributionConsumeBean> consumes = mLevelPresenter.getLevelBean().consumeBeans;
        // The three cost panels are fixed slots filled in list order; unused slots are hidden and
        // entries after the third are ignored. With two entries, panels 1 and 2 are filled and
        // panel 3 is gone; with none, the whole cost container is hidden.
        if (consumes.size() > 0) {
            mLevelCostView1.setBean(consumes.get(0));
            if (consumes.size() > 1) {
                mLevelCostView2.setBean(consumes.get(1));
            } else {
                mLevelCostView2.setVisibility(View.GONE);
            }
            if (consumes.size() > 2) {
                mLevelCostView3.setBean(consumes.get(2));
            } else {
                mLevelCostView3.setVisibility(View.GONE);
            }
        } else {
            mLevelCostContainer.setVisibility(View.GONE);
        }

        // All three level panels get the same bean, whatever the user's current level is.
        mLevelNormalView.setLevelBean(mLevelPresenter.getLevelBean());
        mLevelVipView.setLevelBean(mLevelPresenter.getLevelBean());
        mLevelManagerView.setLevelBean(mLevelPresenter.getLevelBean());
    }

    @Override
    public void onFail(int requestCode, ErrorBean errorBean) {
        ToastUtil.show(this, "请求失败，请稍后重试");
        // A failure before the first successful load closes the screen, since nothing is visible
        // yet; once data is shown, the toast alone reports the failure.
        if (mScrollView.getVisibility() != View.VISIBLE) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.apply:
                // The level screen finishes before launching the form, so it is not left beneath
                // it. The bean goes under the key "bean", which DistributionProviderApplyActivity
                // reads in initPresenterComple.
                finish();
                Bundle bundle = new Bundle();
                bundle.putParcelable("bean", mLevelPresenter.getLevelBean().applyBean);
                getToActivity(DistributionProviderApplyActivity.class, bundle);
                break;
            case R.id.back:
                finish();
                break;
            default:
                // Other clickable ids fall back to the BaseActivity handling.
                super.onClick(v);
                break;
        }
    }
}
