/*
 * Lists the user's saved items, filtered by a time range chosen in a SelectTagView with four tabs.
 * Each tab position maps by index into tab_state_list to a state id, which is kept in tab_id.
 * Every selection, and the first one taken from the "state" extra, calls
 * MyCollectionPresenter.getList with that id. The presenter is given ll_content and the refresh
 * view, and reports results through noData, which swaps the list for the empty view. The stroll
 * button clears the activity stacks and reopens MainActivity.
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
import com.cn.org.framework.classes.manager.ActivityTask;
import com.cn.org.framework.classes.utils.ToastUtil;
import com.zalsatec.R;
import com.zalsatec.base.uiutile.ActivityStackMgr;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.base.BaseActivity;
import com.zalsatec.classes.genneral.dialog.AlertDialogUtil;
import com.zalsatec.classes.genneral.view.SelectTagView;
import com.zalsatec.module.home.activitys.MainActivity;
import com.zalsatec.module.me.activity.views.IMyCollectionView;
import com.zalsatec.module.me.bean.CollectionBean;
import com.zalsatec.module.me.presenter.MyCollectionPresenter;
import com.zalsatec.module.me.presenter.ipresenter.IMyCollectionPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏
 *
 */
@Head(R.layout.layout_head)
@Layout(R.layout.activity_my_collection)
public class MyCollectionActivity extends BaseActivity implements IMyCollectionView {

    @Id(R.id.id_title)
    private TextView tvw_title;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id(R.id.ll_content)
    private LinearLayout ll_content;
    @Id(R.id.ll_nodata)
    private LinearLayout ll_nodata;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;
    @Id(R.id.select_tag_view)
    private SelectTagView select_tag_view;
    @Click
    @Id(R.id.tv_stroll)
    private TextView tv_stroll;
    private IMyCollectionPresenter iMyCollectionPresenter;
    private List<String> tab_state_list;
    private List<String> tab_str_list;
    /**
     * State id of the selected tab, kept in step with the SelectTagView position. It starts at "0"
     * until initData sets it.
     */
    public String tab_id = "0";


    @Override
    public void initPresenterComple() {
        iMyCollectionPresenter = new MyCollectionPresenter(this, this, ll_content);
        iMyCollectionPresenter.initXrfreshView(xrefresh);
    }

    @Override
    public void initView() {
        tvw_title.setText("我的收藏");
        initData();
    }

    /**
     * Runs from initView and calls the presenter, so initPresenterComple must already have created
     * iMyCollectionPresenter. The "state" extra picks the starting tab and defaults to 0 when
     * absent, because Bundle.getInt returns 0 for a missing key. A value outside 0..3 would make
     * tab_state_list.get throw IndexOutOfBoundsException.
     */
    private void initData() {
        int pos = 0;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            pos = bundle.getInt("state");
        }
        //0-全部 1-本周 2-本月 3-本年
        tab_state_list = new ArrayList<String>() {
            {
                add("0");
                add("1");
                add("2");
                add("3");
            }
        };
        tab_str_list = new ArrayList<String>() {
            {
                add("全部");
                add("本周");
                add("本月");
                add("本年");
            }
        };
        // The listener is registered before the tabs are built and the start tab is shown. The
        // first load is still requested directly below.
        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        select_tag_view.initView(tab_str_list);
        select_tag_view.setShowTab(pos);
        tab_id = tab_state_list.get(pos);
        iMyCollectionPresenter.getList("1", tab_id);
    }

    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int pos) {
            // Choosing a tab reloads the list with the string "1" and the new state id, the same
            // call used for the first load.
            tab_id = tab_state_list.get(pos);
            iMyCollectionPresenter.getList("1", tab_id);
        }
    };

    @Override
    public void onLick(View view) {
        super.onLick(view);
        switch (view.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.tv_stroll:
                MLog.d("goVisit", "onLick: getToActivity(MainActivity.class,bundle);");
                // Both activity managers are cleared before MainActivity starts with "type" set to
                // "mian", so the screens they track are closed. finish then closes this activity
                // too.
                ActivityTask.getInstance().finishAllActivity();
                ActivityStackMgr.getInstance().finishAllActivities();
                Bundle bundle = new Bundle();
                bundle.putString("type", "mian");
                getToActivity(MainActivity.class, bundle);
                finish();
                break;
        }
    }

    @Override
    public void showMession(String meession) {
        ToastUtil.show(this, meession);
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
    public void noData(ArrayList<CollectionBean> collectionBeans) {
        if (collectionBeans != null && collectionBeans.size() > 0) {
            ll_content.setVisibility(View.VISIBLE);
            ll_nodata.setVisibility(View.GONE);
        } else {
            ll_content.setVisibility(View.GONE);
            ll_nodata.setVisibility(View.VISIBLE);
        }
    }
}
