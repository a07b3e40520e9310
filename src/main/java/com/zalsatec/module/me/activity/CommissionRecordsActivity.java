/*
 * Screen with two tabs for commission details and withdrawal records, backed by an XRefreshView
 * and a content layout that the presenter fills. initData builds the tab labels and a parallel
 * list of state ids, selects the tab given by the "state" extra, and keeps tab_id in step with the
 * selected tab. noData switches between the content area and the empty-state text depending on
 * whether the list has any items.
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
import com.zalsatec.module.me.activity.views.ICommissionRecordsView;
import com.zalsatec.module.me.bean.CollectionBean;
import com.zalsatec.module.me.presenter.CommissionRecordsPresenter;
import com.zalsatec.module.me.presenter.ipresenter.ICommissionRecordsPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 佣金明细 - 提款记录
 */
@Head(value = R.layout.layout_head)
@Layout(value = R.layout.activity_commission_records)
public class CommissionRecordsActivity extends BaseActivity implements ICommissionRecordsView {
    /**
     * Created with ll_content as its container, then given xrefresh. initXrfreshView can only be
     * called after the constructor has returned.
     */
    private ICommissionRecordsPresenter iCommissionRecordsPresenter;
    @Id(value = R.id.id_title)
    private TextView tvw_title;
    @Click
    @Id(value = R.id.id_title_menu)
    private ImageView ivw_left;
    @Id(value = R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id(value = R.id.ll_content)
    private LinearLayout ll_content;
    @Id(value = R.id.no_data)
    private TextView no_data;

    //tag 提示状态tab
    @Id(value = R.id.select_tag_view)
    private SelectTagView select_tag_view;
    /**
     * tab_str_list and tab_state_list are parallel. Index 0 pairs "佣金明细" with "1" and index 1
     * pairs "提款记录" with "2".
     */
    private List<String> tab_str_list; //tab栏的提示
    /**
     * Starts at "1" and is replaced with the state id of whichever tab is selected.
     */
    public String tab_id = "1"; //tab栏的id
    private List<String> tab_state_list; //用于存放状态

    @Override
    public void initPresenterComple() {
        iCommissionRecordsPresenter = new CommissionRecordsPresenter(this, this, ll_content);
        iCommissionRecordsPresenter.initXrfreshView(xrefresh);
    }

    @Override
    public void initView() {
        tvw_title.setText("我的收藏");
        initData();
    }

    private void initData() {
        int select_tab = 0; //默认选择第一个tab
        // getInt returns 0 when "state" is absent, so the first tab is the default. Only 0 and 1
        // are valid, because tab_state_list.get is called with this index.
        Bundle bundle = getIntent().getExtras(); //选择对应的tab

        if (bundle != null) {
            select_tab = bundle.getInt(("state"));
        }
        // Double-brace initialisation, which creates an anonymous ArrayList subclass that fills
        // itself in its initializer.
        tab_state_list = new ArrayList<String>() {
            {
                add("1");
                add("2");
            }
        };
        tab_str_list = new ArrayList<String>() {
            {
                add("佣金明细");
                add("提款记录");
            }
        };
        // The listener is attached before the tabs are built. tab_id is still assigned directly
        // below, so it is correct whether or not setShowTab fires the listener.
        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        select_tag_view.initView(tab_str_list);
        select_tag_view.setShowTab(select_tab);
        tab_id = tab_state_list.get(select_tab);
    }

    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            // Maps the tab position to its state id, so position 1 gives "2".
            tab_id = tab_state_list.get(position);
        }
    };

    @Override
    public void onLick(View v) {
        super.onLick(v);
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
        }
    }

    @Override
    public void showMession(String mession) {
        ToastUtil.show(this, mession);
    }

    @Override
    public void onRequestStart() {
        AlertDialogUtil.showProgressDlg(CommissionRecordsActivity.this, "请稍后...", true);

    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg();
    }

    @Override
    public void noData(ArrayList<CollectionBean> mCollectionBeans) {
        // A null list and an empty list both hide the content and show the no_data text.
        if (mCollectionBeans != null && mCollectionBeans.size() > 0) {
            ll_content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        } else {
            ll_content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
    }
}
