/*
 * Shows a two-tab screen whose selected tab is kept as a string id, and whose content area is
 * swapped for an empty-state text depending on the list the presenter reports. initPresenterComple
 * creates the presenter with ll_content and hands it the XRefreshView. initView sets the title and
 * then builds the tabs from the optional "state" extra. The remaining methods are view callbacks
 * for the presenter: toast messages, a progress dialog around requests, and content or empty-state
 * visibility.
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
import com.zalsatec.classes.module.me.activitys.views.ICommissionRecordsView;
import com.zalsatec.classes.module.me.bean.CollectionBean;
import com.zalsatec.classes.module.me.presenter.CommissionRecordsPresenter;
import com.zalsatec.classes.module.me.presenter.ipresenter.ICommissionRecordsPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的佣金明细
 *
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_commission_records)
public class CommissionRecordsActivity extends BaseActivity implements ICommissionRecordsView{

    /**
     * Created in initPresenterComple, which receives this activity as both context and view
     * callback target.
     */
    private ICommissionRecordsPresenter iCommissionRecordsPresenter;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id(R.id.select_tag_view)
    private SelectTagView select_tag_view;
    @Id(R.id.id_title)
    private TextView tvw_title;
    @Id(R.id.ll_content)
    private LinearLayout ll_content;
    @Id(R.id.no_data)
    private TextView no_data;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;
    /**
     * Holds the id of the selected tab, taken from tab_state_list by tab position (position 0
     * gives "1", position 1 gives "2"); it stays "1" until initData runs.
     */
    public String tab_id = "1";
    private List<String> tab_state_list;
    private List<String> tab_str_list;

    @Override
    public void initPresenterComple() {
        iCommissionRecordsPresenter = new CommissionRecordsPresenter(this, this,ll_content);
        iCommissionRecordsPresenter.initXrfreshView(xrefresh);
    }

    @Override
    public void initView() {
        tvw_title.setText("我的收藏");

        initData();
    }

    /**
     * The "state" extra is the initial tab position and defaults to 0 when there are no extras; it
     * must be 0 or 1, because tab_state_list.get(state) throws IndexOutOfBoundsException for any
     * other value.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        int state = 0;
        if(bundle!=null){
            state = bundle.getInt("state");
        }
        // Index i of tab_state_list is the id for the tab whose label is at index i of
        // tab_str_list, so both lists must stay the same length and order.
        tab_state_list = new ArrayList<String>(){{
            add("1");
            add("2");
        }};
        tab_str_list = new ArrayList<String>(){{
            add("佣金明细");
            add("提款记录");

        }};
        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        select_tag_view.setTabNumShow(1);
        select_tag_view.setColor("#888888", "#000000");
        select_tag_view.setSize(16, 16);
        select_tag_view.initView(tab_str_list);
        // tab_id is assigned directly after the initial tab is shown, so it matches the starting
        // tab without relying on the listener being fired.
        select_tag_view.setShowTab(state);
        tab_id = tab_state_list.get(state);
    }

    /**
     * 选项卡切换监听
     */
    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            // Maps the tapped position to its id; for example, tapping the second tab (position 1)
            // sets tab_id to "2".
            tab_id = tab_state_list.get(position);
        }
    };

    @Override
    public void onLick(View v) {
        super.onLick(v);
        switch (v.getId()){
            case R.id.id_title_menu:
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
        // The progress dialog stays up until onRequestEnd cancels it.
        AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

    @Override
    public void noData(ArrayList<CollectionBean> list) {
        // A non-empty list shows ll_content; a null or empty list hides it and shows the no_data
        // text instead.
        if(list != null && list.size() > 0){
            ll_content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        }else {
            ll_content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
    }
}
