/*
 * Runs a free-purchase screen on BaseMvpActivity, where FreeBuyDataPresenter and the free_buy
 * ShareDataPresenter, registered through getLifeCyclePresenters, do the real work. onCreate sets
 * the title once base setup is done. onClick maps the back icon, rules link, coupon icon and share
 * button to finishing, the rules dialog, the coupon center screen and sharing.
 */
package com.zalsatec.module.home.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.zalsatec.R;
import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.base.activity.BaseMvpActivity;
import com.zalsatec.base.annotations.Click;
import com.zalsatec.base.annotations.Head;
import com.zalsatec.base.annotations.Id;
import com.zalsatec.base.annotations.Layout;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.view.InnerRecyclerView;
import com.zalsatec.module.home.biz.free_buy.FreeBuyDataPresenter;
import com.zalsatec.module.home.biz.free_buy.ShareDataPresenter;

import java.util.Arrays;
import java.util.List;

@Layout(R.layout.activity_free_buy)
@Head(R.layout.layout_head)
public class FreeBuyActivity extends BaseMvpActivity {
    @Click
    @Id(R.id.ll_share)
    private LinearLayout ll_share;

    @Id(R.id.xrv_view)
    public XRefreshView xrv_view;

    @Id(R.id.rv_list)
    public InnerRecyclerView rv_list;

    @Click
    @Id(R.id.tv_rules)
    private TextView tv_rules;

    @Click
    @Id(R.id.iv_coupons)
    private ImageView iv_coupons;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;
    @Id(R.id.id_title)
    private TextView tvw_title;

    private FreeBuyDataPresenter freeBuyDataPresenter = new FreeBuyDataPresenter();
    /**
     * This ShareDataPresenter comes from the free_buy package, not the discount one used by
     * DiscountGoodsListActivity.
     */
    private ShareDataPresenter shareDataPresenter = new ShareDataPresenter();

    @Override
    protected List<? extends BaseActBizPresenter> getLifeCyclePresenters() {
        return Arrays.asList(freeBuyDataPresenter, shareDataPresenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Done after super.onCreate because tvw_title is never assigned in this class, so it must
        // already be bound by the base setup.
        tvw_title.setText("新人0元购");
    }

    @Override
    public void onClick(View v) {
        // Unlike DiscountGoodsListActivity, the base handler runs for every click, including the
        // ids handled below.
        super.onClick(v);
        // There is no default branch, so ids not listed here get only the super.onClick call
        // above.
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.tv_rules:
                //打开规则说明dialog
                freeBuyDataPresenter.openRulesDialog();
                break;
            case R.id.iv_coupons:
                //打开优惠券专区界面
                launchActivity(CouponCenterPageActivity.class);
                break;
            case R.id.ll_share:
                MLog.d("FreeBuyActivity", "click ll_share");
                shareDataPresenter.clickShare();
                break;
        }
    }
}
