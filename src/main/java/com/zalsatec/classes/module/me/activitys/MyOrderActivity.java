/*
 * Shows the user's orders filtered by status tabs. initPresenterComple builds the presenter around
 * ll_content, passes it the pull-to-refresh view, then runs initData. initData turns the optional
 * "state" extra into a starting tab and its status code. Later loads all go through refreshList
 * with the current tab_id and page 1, on each resume and on each tab change. The request callbacks
 * show and dismiss a progress dialog, and noData switches between the content area and the
 * empty-state panel.
 */
package com.zalsatec.classes.module.me.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.cn.org.framework.classes.annotations.Click;
import com.cn.org.framework.classes.annotations.Head;
import com.cn.org.framework.classes.annotations.Id;
import com.cn.org.framework.classes.annotations.Layout;
import com.cn.org.framework.classes.utils.AlertDialogUtil;
import com.cn.org.framework.classes.utils.ToastUtil;
import com.zalsatec.R;
import com.zalsatec.classes.genneral.base.BaseActivity;
import com.zalsatec.classes.genneral.view.SelectTagView;
import com.zalsatec.classes.module.home.activitys.MainActivity;
import com.zalsatec.classes.module.me.activitys.views.IMyOrderView;
import com.zalsatec.classes.module.me.bean.OrderBean;
import com.zalsatec.classes.module.me.presenter.MyOrderPresenter;
import com.zalsatec.classes.module.me.presenter.ipresenter.IMyOrderPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单页面
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_order)
public class MyOrderActivity extends BaseActivity implements IMyOrderView {
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;
    @Id(R.id.id_title)
    private TextView tvw_title;
    @Id(R.id.ll_content)
    private LinearLayout ll_content;
    @Id(R.id.ll_nodata)
    private LinearLayout ll_nodata;
    @Id(R.id.select_tag_view)
    private SelectTagView select_tag_view;
    @Click
    @Id(R.id.tv_stroll)
    private TextView tv_stroll;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;

    private IMyOrderPresenter iMyOrderPresenter;

    /**
     * Tab labels, index-aligned with tab_state_list, so one position gives both the label and its
     * status code.
     */
    private List<String> tab_str_list;
    private List<String> tab_state_list;
    /**
     * Status code sent to refreshList; it starts as "0", but initData overwrites it with the code
     * for the starting tab.
     */
    public String tab_id = "0";

    @Override
    public void initPresenterComple() {
        iMyOrderPresenter = new MyOrderPresenter(this, this, ll_content);
        iMyOrderPresenter.initXrfreshView(xrefresh);
        initData();
    }

    @Override
    public void initView() {
        tvw_title.setText("订单列表");
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        int pos = 0;
        if (bundle != null) {
            // The extra is a tab index, not a status code, and must be 0 to 4 or the get calls
            // below throw; a missing key leaves 0, the "all" tab. Example: state 2 selects 待发货 and
            // sets tab_id to "1".
            pos = bundle.getInt("state");
        }
        // Status codes by tab index: position 0 is "all" and position 4 is "-1" for refunds.
        tab_state_list = new ArrayList<String>() {{
            add("all");
            add("0");
            add("1");
            add("2");
            add("-1");
        }};

        tab_str_list = new ArrayList<String>() {{
            add("全部");
            add("待付款");
            add("待发货");
            add("待收货");
            add("退款");
        }};
        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        select_tag_view.setTabNumShow(5);
        select_tag_view.setColor("#666666", "#121418");
        select_tag_view.setSize(15, 15);
        select_tag_view.initView(tab_str_list);
        select_tag_view.setShowTab(pos);

        // No request is made here; the first list load comes from onResume.
        tab_id = tab_state_list.get(pos);
    }

    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int pos) {
            // Maps the tapped tab index to its status code and reloads from page 1.
            tab_id = tab_state_list.get(pos);
            iMyOrderPresenter.refreshList(tab_id, 1);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 each time the screen returns to the foreground, so changes made on other
        // screens appear; this needs iMyOrderPresenter already created by initPresenterComple.
        iMyOrderPresenter.refreshList(tab_id, 1);
    }

    @Override
    public void onLick(View v) {
        super.onLick(v);
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.tv_stroll:
                Bundle bundle = new Bundle();
                bundle.putString("type", "home");
                // Opens the main screen with type "home" and finishes this activity, removing it
                // from the back stack.
                getToActivity(MainActivity.class, bundle);
                finish();
                break;
        }
    }

    @Override
    public void showMession(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void onRequestStart() {
        AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void noData(ArrayList<OrderBean> orderBeans) {
        // Null and empty lists both count as no data.
        if (orderBeans == null ||orderBeans.size()<=0) {
            ll_content.setVisibility(View.GONE);
            ll_nodata.setVisibility(View.VISIBLE);
        } else {
            ll_content.setVisibility(View.VISIBLE);
            ll_nodata.setVisibility(View.GONE);
        }
    }
}
