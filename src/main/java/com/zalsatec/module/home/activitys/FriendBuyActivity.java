/*
 * Drives a one-yuan group-buy page on BaseMvpActivity, with FriendBuyDataPresenter and the
 * friend_buy ShareDataPresenter registered through getLifeCyclePresenters. The activity holds no
 * state of its own beyond the two presenters. onClick forwards every tap to the base handler
 * first, then routes the back icon, rules link, share button and the two tab labels to finishing
 * or to presenter calls. tv_tab_all and tv_tab_join take clicks, while tv_select_tab_all,
 * tv_select_tab_join and tv_empty_prompt are only bound here.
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
import com.zalsatec.classes.genneral.view.InnerRecyclerView;
import com.zalsatec.module.home.biz.friend_buy.FriendBuyDataPresenter;
import com.zalsatec.module.home.biz.friend_buy.ShareDataPresenter;

import java.util.Arrays;
import java.util.List;

/**
 * 朋友来拼团->一元钱拼页面
 */
@Layout(R.layout.activity_one_yuan_buy)
@Head(R.layout.layout_head)
public class FriendBuyActivity extends BaseMvpActivity {

    @Click
    @Id(R.id.ll_share)
    public LinearLayout ll_share;

    @Id(R.id.xrv_view)
    public XRefreshView xrv_view;

    @Id(R.id.rv_list)
    public InnerRecyclerView rv_list;

    @Click
    @Id(R.id.tv_rules)
    public TextView tv_rules;

    @Id(R.id.tv_select_tab_all)
    public TextView tv_select_tab_all;

    @Id(R.id.tv_select_tab_join)
    public TextView tv_select_tab_join;

    @Id(R.id.tv_empty_prompt)
    public TextView tv_empty_prompt;

    @Click
    @Id(R.id.tv_tab_all)
    public TextView tv_tab_all;

    @Click
    @Id(R.id.tv_tab_join)
    public TextView tv_tab_join;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;
    @Id(R.id.id_title)
    public TextView tvw_title;

    private FriendBuyDataPresenter friendBuyDataPresenter = new FriendBuyDataPresenter();
    /**
     * A different ShareDataPresenter class from the one in DiscountGoodsListActivity, taken from
     * the friend_buy package.
     */
    private ShareDataPresenter shareDataPresenter = new ShareDataPresenter();

    @Override
    protected List<? extends BaseActBizPresenter> getLifeCyclePresenters() {
        // Ordered data presenter first, then share presenter, as in the other BaseMvpActivity
        // screens here.
        return Arrays.asList(friendBuyDataPresenter, shareDataPresenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate because tvw_title is never assigned in this class and must
        // already be bound at this point.
        tvw_title.setText("一元领好物");
    }

    @Override
    public void onClick(View v) {
        // Runs the base handler for each click before the switch; ids without a case get only this
        // call.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.tv_rules:
                //打开一元购规则说明dialog
                friendBuyDataPresenter.openRulesDialog();
                break;
            case R.id.ll_share:
                shareDataPresenter.clickShare();
                break;
            //点击"全部"或者"在拼"tab
            case R.id.tv_tab_all:
                // Tab switching is left wholly to the presenter, and the activity keeps no record
                // of which tab is selected.
                friendBuyDataPresenter.selectTabAll();
                break;
            case R.id.tv_tab_join:
                friendBuyDataPresenter.selectTabJoin();
                break;
        }
    }
}
