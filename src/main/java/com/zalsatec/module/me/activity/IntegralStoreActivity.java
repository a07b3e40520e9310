/*
 * Sets up a pull-to-refresh list for the integral store and passes refresh and load-more gestures
 * to StoreDataPresenter with a page number. page_index is the shared cursor: a refresh resets it
 * and calls loadData, while load-more advances it and asks only for the next goods page through
 * getGoodsList.
 */
package com.zalsatec.module.me.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.zalsatec.R;
import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.base.activity.BaseMvpActivity;
import com.zalsatec.base.annotations.Click;
import com.zalsatec.base.annotations.Head;
import com.zalsatec.base.annotations.Id;
import com.zalsatec.base.annotations.Layout;
import com.zalsatec.module.me.biz.integral.StoreDataPresenter;

import java.util.Arrays;
import java.util.List;

/**
 * 米粒商城：轮播图、用户米粒、可兑换商品列表，下拉刷新、上拉加载更多
 */
@Head(R.layout.layout_head)
@Layout(R.layout.activity_integral_store)
public class IntegralStoreActivity extends BaseMvpActivity {

    @Id(R.id.id_title)
    private TextView tvw_title;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    @Id(R.id.xrv_refresh)
    public XRefreshView xrv_refresh;

    @Id(R.id.rv_list)
    public RecyclerView rv_list;

    /**
     * 当前商品页，从1开始
     */
    public int page_index = 1;

    private StoreDataPresenter storeDataPresenter = new StoreDataPresenter();

    @Override
    protected List<? extends BaseActBizPresenter> getLifeCyclePresenters() {
        // The same presenter instance on every call, in a one-element list.
        return Arrays.asList(storeDataPresenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvw_title.setText("米粒商城");
        // Pull-down and pull-up are both on, and load-more waits for the user's pull instead of
        // starting on its own.
        xrv_refresh.setPullRefreshEnable(true);
        xrv_refresh.setPullLoadEnable(true);
        xrv_refresh.setAutoLoadMore(false);
        xrv_refresh.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads everything from page 1.
                page_index = 1;
                storeDataPresenter.loadData(page_index);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Advanced before the request, so after two load-mores it is 3; a refresh sets it
                // back to 1.
                page_index++;
                storeDataPresenter.getGoodsList(page_index);
            }

            // Required by the listener interface; nothing is done on release or on header move.
            @Override
            public void onRelease(float direction) {

            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first, then the back button closes the screen.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
        }
    }
}
