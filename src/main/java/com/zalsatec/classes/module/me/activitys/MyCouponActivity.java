/*
 * Lists the user's coupons by status, using three tabs whose positions map to status ids "1", "2"
 * and "3". The selected id goes to the presenter, which fills the content layout. The first tab
 * comes from an optional "state" extra, later taps reload through onTabSelectListener, and noData
 * toggles between the list and the empty text. Unlike the collection screen, the list request
 * carries only the status id, with no page argument.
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
import com.zalsatec.classes.module.me.activitys.views.IMyCouponView;
import com.zalsatec.classes.module.me.bean.CouponBean;
import com.zalsatec.classes.module.me.presenter.MyCouponPresenter;
import com.zalsatec.classes.module.me.presenter.ipresenter.IMyCouponPresenter;

import java.util.ArrayList;
import java.util.List;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_my_coupon)
public class MyCouponActivity extends BaseActivity implements IMyCouponView {

    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    @Id(R.id.id_title)
    private TextView tvw_title;

    @Id(R.id.ll_content)//正常布局
    private LinearLayout ll_content;

    @Id(R.id.no_data)//空数据
    private TextView no_data;

    @Id(R.id.select_tag_view)//tab布局
    private SelectTagView select_tag_view;

    @Id(R.id.xrefresh)//刷新控件
    private XRefreshView xrefresh;

    /**
     * Index-aligned with tab_str_list: position 0 is "1" (已领取), position 1 is "2" (已使用) and
     * position 2 is "3" (已过期).
     */
    private List<String> tab_state_list;//tab_id
    private List<String> tab_str_list;
    /**
     * Starts as "1" but is replaced in initData from the starting tab.
     */
    public String tab_id = "1";//1 已领取 2 已使用 3 已过期

    private IMyCouponPresenter iMyCouponPresenter;

    @Override
    public void initPresenterComple() {

        iMyCouponPresenter = new MyCouponPresenter(this, this, ll_content);
        iMyCouponPresenter.initXrfreshView(xrefresh);
    }

    @Override
    public void initView() {
        tvw_title.setText("优惠券");
        // initData uses the presenter, so it relies on initPresenterComple having already run.
        initData();

    }

    private void initData() {
        int state = 0;
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            // A missing extra or key leaves state at 0, the first tab. Only three ids exist, so
            // valid values are 0 to 2. For example, state 1 selects 已使用 and requests status "2".
            state = bundle.getInt("state");
        }
        tab_state_list = new ArrayList<String>() {{
            add("1");
            add("2");
            add("3");
        }};
        tab_str_list = new ArrayList<String>() {{
            add("已领取");
            add("已使用");
            add("已过期");
        }};
        select_tag_view.setOnTabSelectListener(onTabSelectListener);
        select_tag_view.setTabNumShow(4);
        select_tag_view.setColor("#666666", "#121418");
        select_tag_view.setSize(13, 15);
        select_tag_view.initView(tab_str_list);
        select_tag_view.setShowTab(state);
        tab_id = tab_state_list.get(state);
        iMyCouponPresenter.getList(tab_id);
    }

    /**
     * Each tap stores that tab's status id and reloads the list for that status.
     */
    private SelectTagView.OnTabSelectListener onTabSelectListener = new SelectTagView.OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            tab_id = tab_state_list.get(position);
            iMyCouponPresenter.getList(tab_id);
        }
    };
    /**
     * Only the back icon is handled, and it closes the screen.
     */
    @Override
    public void onLick(View v) {
        super.onLick(v);
        switch (v.getId()) {
            case R.id.id_title_menu:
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
    public void noData(ArrayList<CouponBean> dataList) {
        // Null and empty lists both hide the list and show the empty-data text.
        if(dataList!=null&&dataList.size()>0){
            ll_content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        }else{
            ll_content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }

    }
}
