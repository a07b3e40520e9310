/*
 * Shows the user's orders under five status tabs, in a pull-to-refresh list that MyOrderPresenter
 * fills into ll_content. The tab to open comes from the "state" extra, and its status code is kept
 * in tab_id. A tab tap and each onResume both ask the presenter for page 1 of that status. The
 * presenter reports back through the IMyOrderView callbacks, which show toasts and a progress
 * dialog and switch between the list and the empty-state panel.
 */
package com.zalsatec.module.me.activity;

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
import com.cn.org.framework.classes.utils.ToastUtil;
import com.zalsatec.R;
import com.zalsatec.classes.genneral.base.BaseActivity;
import com.zalsatec.classes.genneral.dialog.AlertDialogUtil;
import com.zalsatec.classes.genneral.view.SelectTagView;
import com.zalsatec.module.home.activitys.MainActivity;
import com.zalsatec.module.me.activity.views.IMyOrderView;
import com.zalsatec.module.me.presenter.MyOrderPresenter;
import com.zalsatec.module.me.presenter.ipresenter.IMyOrderPresenter;
import com.zalsatec.module.order.bean.OrderBean;

import java.util.ArrayList;
import java.util.List;

@Head(R.layout.layout_head)
@Layout(R.layout.activity_order)
public class MyOrderActivity extends BaseActivity implements IMyOrderView {

    private IMyOrderPresenter iMyOrderPresenter;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;

    @Id(R.id.id_title)
    private TextView tvw_title;

    @Id(R.id.select_tag_view)
    private SelectTagView select_tag_view;

    /**
     * Status code sent with each list request. It starts as "0", but initData overwrites it with
     * the code for the opening tab.
     */
    public String tab_id = "0";

    @Id(R.id.ll_content)
    private LinearLayout ll_content;

    @Id(R.id.ll_nodata)
    private LinearLayout ll_nodata;

    @Click
    @Id(R.id.tv_stroll)
    private TextView tv_stroll;

    /**
     * Status codes, index-aligned with tab_str_list: the tab at position i requests
     * tab_state_list.get(i), so position 4 sends "-1".
     */
    private List<String> tab_state_list;
    private List<String> tab_str_list;

    @Override
    public void initPresenterComple() {
        // The presenter is handed ll_content as the container it fills. initData runs only after
        // this point because the tab listener it installs calls iMyOrderPresenter.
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
        int position = 0;
        if (bundle != null) {
            // getInt yields 0 when "state" is absent, so the first ("all") tab opens by default. A
            // value outside 0–4 would make tab_state_list.get throw below.
            position = bundle.getInt("state");
        }

        tab_state_list = new ArrayList<String>() {
            {
                add("all");
                add("0");
                add("1");
                add("2");
                add("-1");
            }
        };

        tab_str_list = new ArrayList<String>() {
            {
                add("全部");
                add("待付款");
                add("待发货");
                add("待收货");
                add("退款");
            }
        };

        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        select_tag_view.initView(tab_str_list);
        select_tag_view.setShowTab(position);

        // Only the status is recorded here; the first request is sent from onResume using this
        // value.
        tab_id = tab_state_list.get(position);
    }

    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            tab_id = tab_state_list.get(position);
            iMyOrderPresenter.refreshList(tab_id, 1);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads page 1 each time the screen returns to the foreground. This relies on
        // initPresenterComple having already created the presenter.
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
                // Opens the main screen with type "home", then finishes this one so it does not
                // stay underneath.
                Bundle bundle = new Bundle();
                bundle.putString("type", "home");
                getToActivity(MainActivity.class, bundle);
                finish();
                break;
        }
    }

    @Override
    public void showMession(String messages) {
        ToastUtil.show(this, messages);
    }

    @Override
    public void onRequestStart() {
        AlertDialogUtil.showProgressDlg(this, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg();
    }

    @Override
    public void noData(ArrayList<OrderBean> dataList) {
        // Runs for both outcomes: a non-empty list shows ll_content and hides ll_nodata, while a
        // null or empty list does the reverse.
        if (dataList != null && dataList.size() > 0) {
            ll_content.setVisibility(View.VISIBLE);
            ll_nodata.setVisibility(View.GONE);
        } else {
            ll_content.setVisibility(View.GONE);
            ll_nodata.setVisibility(View.VISIBLE);
        }
    }
}
