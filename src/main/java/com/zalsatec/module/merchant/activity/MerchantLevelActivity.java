/*
 * Shows one level bean loaded by DistributionLevelPresenter in an info view, up to three cost
 * views and three level views. initPresenterComple creates the presenter, passing this activity
 * for both constructor arguments, and starts the load. The presenter then reports back through
 * onSuccess or onFail. The apply button replaces this screen with MerchantApplyActivity and passes
 * the bean's applyBean along.
 */
package com.zalsatec.module.merchant.activity;

import android.content.Intent;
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
import com.zalsatec.module.merchant.bean.DistributionLevelBean;
import com.zalsatec.module.merchant.presenter.DistributionLevelPresenter;
import com.zalsatec.module.merchant.widget.DistributionLevelCostView;
import com.zalsatec.module.merchant.widget.DistributionLevelInfoView;
import com.zalsatec.module.merchant.widget.DistributionLevelManagerView;
import com.zalsatec.module.merchant.widget.DistributionLevelNormalView;
import com.zalsatec.module.merchant.widget.DistributionLevelVipView;

import java.util.List;

@Layout(R.layout.distribution_level_activity)
public class MerchantLevelActivity extends BaseActivity implements HttpCallback{

    /**
     * Set only in initPresenterComple; onSuccess and onClick read its level bean, so that call
     * must come first.
     */
    DistributionLevelPresenter mLevelPresenter;

    private @Id(R.id.scrollView)
    ScrollView  mScrollView;
    private @Id(R.id.level_info)
    DistributionLevelInfoView mLevelInfoView;
    private @Id(R.id.level_normal)
    DistributionLevelNormalView mLevelNormalView;
    private @Id(R.id.level_vip)
    DistributionLevelVipView mLevelVipView;
    private @Id(R.id.level_manager)
    DistributionLevelManagerView mLevelManagerView;

    /**
     * Holds the three cost views; the whole container is hidden when the bean has no consume
     * entries.
     */
    private @Id(R.id.level_cost_container)
    LinearLayout mLevelCostContainer;
    private @Id(R.id.level_cost_1)
    DistributionLevelCostView mLevelCostView1;
    private @Id(R.id.level_cost_2)
    DistributionLevelCostView mLevelCostView2;
    private @Id(R.id.level_cost_3)
    DistributionLevelCostView mLevelCostView3;

    private @Id(R.id.apply) @Click
    ImageView mApplyImageView;

    private @Id(R.id.back) @Click
    ImageView mBackImageView;

    /**
     * Left empty on purpose; all setup happens in initPresenterComple.
     */
    @Override
    public void initView() {

    }

    @Override
    public void initPresenterComple() {
        setTitleBlack(false);
        mLevelPresenter = new DistributionLevelPresenter(this,this);
        // Loading starts at once, and the result comes back through onSuccess or onFail.
        mLevelPresenter.loadData();
    }

    /**
     * Every failure shows the same toast. The screen closes only while the scroll view is still
     * hidden, so a failure after data is shown keeps that data on screen.
     */
    @Override
    public void onFail(int method, ErrorBean errorBean) {
        ToastUtil.show(this, "请求失败，请稍后重试");
        if (mScrollView.getVisibility() != View.VISIBLE) {
            finish();
        }
    }

    @Override
    public void onSuccess(ResponseBean responseBean) {
        // The scroll view is shown only after a successful load; a failed first load closes the
        // screen in onFail.
        mScrollView.setVisibility(View.VISIBLE);
        mLevelInfoView.setLevelBean(mLevelPresenter.getLevelBean());
        // Requires the presenter's level bean and its consumeBeans list to be non-null.
        List<DistributionLevelBean.DistributionConsumeBean> consumeBeans = mLevelPresenter.getLevelBean().consumeBeans;
        // At most three entries fill the fixed cost views in order, and any beyond the third are
        // ignored. With size 2, views 1 and 2 are filled and view 3 is hidden; with size 0, the
        // container is hidden instead.
        if (consumeBeans.size() > 0){
            mLevelCostView1.setBean(consumeBeans.get(0));
            if (consumeBeans.size() > 1){
                mLevelCostView2.setBean(consumeBeans.get(1));
            }else {
                mLevelCostView2.setVisibility(View.GONE);
            }
            if (consumeBeans.size() > 2){
                mLevelCostView3.setBean(consumeBeans.get(2));
            }else {
                mLevelCostView3.setVisibility(View.GONE);
            }
        }else {
            mLevelCostContainer.setVisibility(View.GONE);
        }

        // All three level views get the same bean object.
        mLevelNormalView.setLevelBean(mLevelPresenter.getLevelBean());
        mLevelVipView.setLevelBean(mLevelPresenter.getLevelBean());
        mLevelManagerView.setLevelBean(mLevelPresenter.getLevelBean());
    }

    @Override
    public void onClick(android.view.View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.apply:
                // finish comes before startActivity, so Back from the apply screen skips this one.
                finish();
                Intent mIntent = new Intent(this, MerchantApplyActivity.class);
                Bundle bundle = new Bundle();
                // applyBean goes under the key "bean", which the receiving screen must read; the
                // level bean has to be loaded already.
                bundle.putParcelable("bean",mLevelPresenter.getLevelBean().applyBean);
                mIntent.putExtras(bundle);
                startActivity(mIntent);
                break;
            default:
                super.onClick(v);
                break;
        }
    }
}
