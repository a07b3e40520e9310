/*
 * Commission summary screen that loads data through MyCommissionPresenter and reveals its content
 * only once a response succeeds. Each success fills both the header and the reward view from the
 * presenter's single bean. After the first success, every onResume reloads with a false flag while
 * the content stays visible. The back, detail and apply buttons finish the screen or open
 * CommissionDetailsActivity and ApplyWithdrawActivity.
 */
package com.zalsatec.classes.module.promote.activity;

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
import com.zalsatec.classes.module.promote.presenter.MyCommissionPresenter;
import com.zalsatec.classes.module.promote.widget.MyCommissionHeader;
import com.zalsatec.classes.module.promote.widget.MyCommissionRewardView;

@Layout(R.layout.my_commission_activity)
public class MyCommissionActivity extends BaseActivity implements HttpCallback {

    @Click
    @Id(R.id.back)
    private ImageView mBackImageView;

    @Click
    @Id(R.id.apply)
    private TextView mApplyTextView;

    @Click
    @Id(R.id.detail)
    private TextView mDetailTextView;

    @Id(R.id.header)
    private MyCommissionHeader mHeader;
    @Id(R.id.reward)
    private MyCommissionRewardView mRewardView;

    @Id(R.id.scrollView)
    private ScrollView mScrollView;

    private MyCommissionPresenter mPresenter;

    @Override
    public void initPresenterComple() {
        // Hidden until the first onSuccess; onResume treats this visibility as the sign that data
        // has already been loaded.
        mScrollView.setVisibility(View.INVISIBLE);

        mPresenter = new MyCommissionPresenter(this, this);
        // The first load passes true, and the refresh in onResume passes false.
        mPresenter.loadData(true);
    }

    @Override
    public void onSuccess(ResponseBean bean) {
        mScrollView.setVisibility(View.VISIBLE);

        // Both views read the same bean from the presenter, so each success refreshes them
        // together.
        mHeader.setBean(mPresenter.getBean());
        mRewardView.setBean(mPresenter.getBean());
    }

    @Override
    public void onFail(int code, ErrorBean bean) {

    }

    @Override
    public void initView() {

    }

    @Override
    protected void onResume() {
        super.onResume();

        // 已加载过数据时，返回页面后静默刷新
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
            case R.id.detail:
                getToActivity(CommissionDetailsActivity.class, null);
                break;
            case R.id.apply:
                getToActivity(ApplyWithdrawActivity.class, null);
                break;
            default:
                super.onClick(v);
                break;
        }
    }
}
