/*
 * Shows a promotion-center dashboard, with header, shop and goods panels inside a scroll view that
 * the first successful load makes visible. PromotionCenterPresenter is created with an optional
 * "uid" extra and loads with loadData(true) on creation. In onResume it reloads with
 * loadData(false) once the content is visible. Each success pushes the presenter's bean, goods
 * list and uid into the panel views.
 */
package com.zalsatec.classes.module.promote.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.cn.org.framework.classes.annotations.Click;
import com.cn.org.framework.classes.annotations.Id;
import com.cn.org.framework.classes.annotations.Layout;
import com.cn.org.framework.classes.base.ErrorBean;
import com.cn.org.framework.classes.base.ResponseBean;
import com.zalsatec.R;
import com.zalsatec.classes.genneral.base.BaseActivity;
import com.zalsatec.classes.genneral.base.HttpCallback;
import com.zalsatec.classes.module.promote.presenter.PromoteCenterPresenter;
import com.zalsatec.classes.module.promote.widget.PromoteCenterCommissionView;
import com.zalsatec.classes.module.promote.widget.PromoteCenterGoodsView;
import com.zalsatec.classes.module.promote.widget.PromoteCenterHeader;
import com.zalsatec.classes.module.promote.widget.PromoteCenterShopView;

@Layout(R.layout.promote_center_activity)
public class PromoteCenterActivity extends BaseActivity implements HttpCallback {

    @Click
    @Id(R.id.back)
    private ImageView mBackImageView;

    @Id(R.id.scrollView)
    private ScrollView mScrollView;
    @Id(R.id.header)
    private PromoteCenterHeader mHeader;
    @Id(R.id.commission)
    private PromoteCenterCommissionView mCommissionView;
    @Id(R.id.shop)
    private PromoteCenterShopView mShopView;
    @Id(R.id.goods)
    private PromoteCenterGoodsView mGoodsView;

    private PromoteCenterPresenter mPresenter;

    @Override
    public void initView() {

    }

    @Override
    public void initPresenterComple() {
        Bundle bundle = getIntent().getExtras();
        // A missing extras bundle or key gives a uid of 0, which is passed on to the presenter.
        int uid = bundle != null ? bundle.getInt("uid", 0) : 0;
        mPresenter = new PromoteCenterPresenter(this, this, uid);
        mPresenter.loadData(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refresh silently once the first load has made the content visible
        if (mPresenter != null && mScrollView != null && mScrollView.getVisibility() == View.VISIBLE) {
            mPresenter.loadData(false);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    @Override
    public void onSuccess(ResponseBean response) {
        // Making the scroll view visible marks the first load as done; onResume checks this before
        // issuing its refresh.
        mScrollView.setVisibility(View.VISIBLE);
        mHeader.setBean(mPresenter.getBean());
        mGoodsView.setBean(mPresenter.getBean(), mPresenter.getGoodsBeans());
        // The uid comes from the presenter rather than the intent, so the panels get whatever
        // value the presenter holds.
        int uid = mPresenter.getUid();
        mShopView.setUid(uid);
        mShopView.setBean(mPresenter.getBean());
        mGoodsView.setUid(uid);
    }

    @Override
    public void onFail(int errorCode, ErrorBean error) {

    }

}
