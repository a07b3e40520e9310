/*
 * Runs the coupon screen with three status tabs. onCreate reads the starting tab from the intent
 * extras, builds the tabs, sends the first request and wires pull-to-refresh. Tab selection and
 * refresh both re-request with the current status. Results come back through onCouponListSuccess,
 * which switches the empty view and reuses a single adapter.
 */
package com.zalsatec.module.me.biz.coupon;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.andview.refreshview.XRefreshView;
import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.classes.genneral.view.SelectTagView;
import com.zalsatec.module.me.activity.CouponActivity;
import com.zalsatec.module.me.adapter.CouponListAdapter;
import com.zalsatec.module.me.bean.CouponBean;

import java.util.ArrayList;
import java.util.List;

public class CouponDataPresenter extends BaseActBizPresenter<CouponActivity, CouponDataModel> {

    /**
     * Status string sent to the server: the tab index plus one. It is kept so a pull-to-refresh
     * repeats the query of the selected tab.
     */
    private String tab_type;
    private CouponListAdapter adapter;
    private List<String> tab_str_list;


    @Override
    protected CouponDataModel getBizModel() {
        return new CouponDataModel();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = mHostActivity.getIntent().getExtras();
        // Without extras the screen opens on the first tab.
        int state = 0;
        if (bundle != null) {
            state = bundle.getInt("state");
        }

        initTabData(state);

        mHostActivity.xrf_view.setPullRefreshEnable(true);
        // Only pull-to-refresh is enabled; getCoupon takes no page, so there is no loading of
        // further pages.
        mHostActivity.xrf_view.setPullLoadEnable(false);
        mHostActivity.xrf_view.setAutoLoadMore(false);
        mHostActivity.xrf_view.setXRefreshViewListener(xRefreshViewListener);
    }

    private void initTabData(int state) {
        tab_str_list = new ArrayList<String>() {{
            add("已领取");
            add("已使用");
            add("已过期");
        }};

        mHostActivity.select_tag_view.setOnTabSelectListener(onTabSelectListener);
        mHostActivity.select_tag_view.initView(tab_str_list);
        mHostActivity.select_tag_view.setShowTab(state);

        // Example: state 2 selects the third tab and sends status "3".
        tab_type = String.valueOf(state + 1);
        mModel.getCoupon(tab_type, mHostActivity.xrf_view);

    }

    private XRefreshView.XRefreshViewListener xRefreshViewListener = new XRefreshView.XRefreshViewListener() {
        @Override
        public void onRefresh() {

            mModel.getCoupon(tab_type, mHostActivity.xrf_view);
        }

        @Override
        public void onLoadMore(boolean isSilence) {
        }

        @Override
        public void onRelease(float direction) {

        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {

        }
    };


    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {

            // The new tab_type is stored before the request, so later refreshes use the newly
            // selected tab.
            tab_type = String.valueOf(position + 1);
            mModel.getCoupon(tab_type, mHostActivity.xrf_view);
        }
    };

    public void onCouponListSuccess(List<CouponBean> data) {

        // A null or empty result shows the no-data view; the adapter is still created or updated
        // with that result.
        if (data != null && data.size() > 0) {
            mHostActivity.rv_list.setVisibility(View.VISIBLE);
            mHostActivity.no_data.setVisibility(View.GONE);
        } else {
            mHostActivity.rv_list.setVisibility(View.GONE);
            mHostActivity.no_data.setVisibility(View.VISIBLE);
        }

        if (adapter == null) {
            adapter = new CouponListAdapter(mHostActivity, data);
            mHostActivity.rv_list.setAdapter(adapter);
        } else {
            adapter.setList(data);
            adapter.notifyDataSetChanged();
        }
    }
}
