/*
 * Shows the commission summary. MyCommissionPresenter loads one bean, and on success that bean
 * fills both the header and the reward view. After the first successful load, each onResume
 * reloads the figures so they are current when the user returns from another screen. The apply and
 * detail buttons open ApplyWithdrawActivity and CommissionDetailsActivity.
 */
package com.zalsatec.module.promote.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cn.org.framework.classes.annotations.Click;
import com.cn.org.framework.classes.annotations.Id;
import com.cn.org.framework.classes.annotations.Layout;
import com.cn.org.framework.classes.base.ErrorBean;
import com.cn.org.framework.classes.base.ResponseBean;
import com.zalsatec.R;
import com.zalsatec.classes.genneral.base.BaseActivity;
import com.zalsatec.classes.genneral.base.HttpCallback;
import com.zalsatec.module.promote.presenter.MyCommissionPresenter;
import com.zalsatec.module.promote.widget.MyCommissionHeader;
import com.zalsatec.module.promote.widget.MyCommissionRewardView;

@Layout(R.layout.my_commission_activity)
public class MyCommissionActivity extends BaseActivity implements HttpCallback {

    @Id(R.id.header)
    private MyCommissionHeader mHeader;
    @Id(R.id.scrollView)
    private ScrollView mScrollView;
    @Id(R.id.reward)
    private MyCommissionRewardView mRewardView;
    @Click
    @Id(R.id.back)
    private ImageView mBackImageView;
    @Click
    @Id(R.id.apply)
    private TextView mApplyTextView;
    @Click
    @Id(R.id.detail)
    private TextView mDetailTextView;

    private MyCommissionPresenter mPresenter;

    @Override
    public void initPresenterComple() {
        setTitleBlack(false);
        // The content stays hidden until onSuccess, and onResume also uses this visibility to tell
        // that the first load has finished.
        mScrollView.setVisibility(View.INVISIBLE);
        mPresenter = new MyCommissionPresenter(this, this);
        // The first load passes true, while the reload in onResume passes false.
        mPresenter.loadData(true);
    }

    @Override
    public void initView() {

    }

    @Override
    public void onSuccess(ResponseBean bean) {
        mScrollView.setVisibility(View.VISIBLE);
        // The header and the reward view read the same presenter bean.
        mHeader.setBean(mPresenter.getBean());
        mRewardView.setBean(mPresenter.getBean());
    }

    @Override
    public void onFail(int code, ErrorBean bean) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null checks cover an onResume that runs before initialization. The visibility check
        // limits reloads to after the first successful load, for example when returning from
        // ApplyWithdrawActivity.
        if (mPresenter != null && mScrollView != null && mScrollView.getVisibility() == View.VISIBLE) {
            mPresenter.loadData(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.apply:
                getToActivity(ApplyWithdrawActivity.class, null);
                break;
            case R.id.detail:
                getToActivity(CommissionDetailsActivity.class, null);
                break;
            default:
                super.onClick(v);
                break;
        }
    }
}
