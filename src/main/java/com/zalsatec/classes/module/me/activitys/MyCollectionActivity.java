/*
 * Lists the user's collected items, filtered by a time range picked from four tabs. Each tab
 * position maps to a tab_id string, which is sent to the presenter together with page "1". The
 * first tab comes from an optional "state" extra and defaults to position 0. Later taps go through
 * onTabSelectListener, which updates tab_id and reloads. noData switches between the content
 * layout and the empty hint, and the stroll button leaves for MainActivity.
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
import com.cn.org.framework.classes.manager.ActivityTask;
import com.cn.org.framework.classes.utils.AlertDialogUtil;
import com.cn.org.framework.classes.utils.ToastUtil;
import com.zalsatec.R;
import com.zalsatec.classes.genneral.base.BaseActivity;
import com.zalsatec.classes.genneral.view.SelectTagView;
import com.zalsatec.classes.module.classes.activitys.GoodsListActivity;
import com.zalsatec.classes.module.home.activitys.MainActivity;
import com.zalsatec.classes.module.me.activitys.views.IMyCollectionView;
import com.zalsatec.classes.module.me.bean.CollectionBean;
import com.zalsatec.classes.module.me.presenter.MyCollectionPresenter;
import com.zalsatec.classes.module.me.presenter.ipresenter.IMyCollectionPresenter;

import java.util.ArrayList;
import java.util.List;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_my_collection)
public class MyCollectionActivity extends BaseActivity implements IMyCollectionView {

    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    @Id(R.id.id_title)
    private TextView tvw_title;

    @Click
    @Id(R.id.tv_stroll)//随便逛逛
    private TextView tv_stroll;

    @Id(R.id.ll_nodata)//没有数据提示
    private LinearLayout ll_nodata;

    @Id(R.id.ll_content)//内容布局
    private LinearLayout ll_content;

    @Id(R.id.xrefresh)//刷新控件
    private XRefreshView xrefresh;

    @Id(R.id.select_tag_view)//tab布局
    private SelectTagView select_tag_view;

    /**
     * Index-aligned with tab_str_list: the entry at each position is the id sent for the label at
     * the same position.
     */
    private List<String> tab_state_list;//tab_id
    private List<String> tab_str_list;
    /**
     * Holds the id of the current tab and is overwritten on start and on every tab tap.
     */
    public String tab_id = "0";//0 全部 1 本周 2本月 3 本年

    private IMyCollectionPresenter iMyCollectionPresenter;

    @Override
    public void initPresenterComple() {

        iMyCollectionPresenter = new MyCollectionPresenter(this, this, ll_content);
        iMyCollectionPresenter.initXrfreshView(xrefresh);
    }

    @Override
    public void initView() {
        tvw_title.setText("我的收藏");
        // initData calls the presenter, so initPresenterComple must already have run when initView
        // is called.
        initData();
    }

    private void initData() {
        int state = 0;
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            // Bundle.getInt returns 0 when the key is missing, so having no extras or no "state"
            // key both select the first tab. The value is used as an index into tab_state_list
            // below, so it must be 0 to 3.
            state = bundle.getInt("state");
        }
        tab_state_list = new ArrayList<String>() {{
            add("0");
            add("1");
            add("2");
            add("3");
        }};
        tab_str_list = new ArrayList<String>() {{
            add("全部");
            add("本周");
            add("本月");
            add("本年");
        }};
        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        select_tag_view.setTabNumShow(4);
        select_tag_view.setColor("#666666", "#121418");
        select_tag_view.setSize(13, 15);
        select_tag_view.initView(tab_str_list);
        // Selects the tab on screen, then derives tab_id from the same index. For example, state 2
        // highlights 本月 and sends tab_id "2".
        select_tag_view.setShowTab(state);
        tab_id = tab_state_list.get(state);
        iMyCollectionPresenter.getList("1", tab_id);
    }

    /**
     * Receives the tapped position from the tab bar. Every tap requests page "1" again with the
     * new tab_id.
     */
    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            tab_id = tab_state_list.get(position);
            iMyCollectionPresenter.getList("1", tab_id);
        }
    };

    @Override
    public void onLick(View v) {
        super.onLick(v);
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.tv_stroll:
                // Calls finishOtherActivity on the shared task manager with GoodsListActivity. It
                // then opens MainActivity with type "mian" and finishes this screen so it is not
                // left behind.
                ActivityTask.getInstance().finishOtherActivity(GoodsListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("type","mian");
                getToActivity(MainActivity.class,bundle);
                finish();
                break;
            default:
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
    public void noData(ArrayList<CollectionBean> dataList) {
        // Null and empty lists both hide the content and show the no-data hint.
        if(dataList!=null&&dataList.size()>0){
            ll_content.setVisibility(View.VISIBLE);
            ll_nodata.setVisibility(View.GONE);
        }else{
            ll_content.setVisibility(View.GONE);
            ll_nodata.setVisibility(View.VISIBLE);
        }
    }
}
