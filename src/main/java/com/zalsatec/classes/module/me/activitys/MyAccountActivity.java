/*
 * Shows the user's account list. The optional "type" extra from the launching intent goes to the
 * presenter along with the content layout, and the presenter is then given the pull-to-refresh
 * view. The list is reloaded on every onResume, so it refreshes when this screen returns from
 * AccountDetailActivity. noData switches between the content layout and the empty-data text
 * depending on whether the list has entries.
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
import com.zalsatec.classes.module.me.activitys.views.IMyAccountView;
import com.zalsatec.classes.module.me.bean.MyAccountBean;
import com.zalsatec.classes.module.me.presenter.MyAccountPresenter;
import com.zalsatec.classes.module.me.presenter.ipresenter.IMyAccountPresenter;

import java.util.ArrayList;

/**我的账户
 *
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_account)
public class MyAccountActivity extends BaseActivity implements IMyAccountView {

    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    @Id(R.id.id_title)
    private TextView tvw_title;

    @Click
    @Id(R.id.tv_add_account)//添加账户
    private TextView tv_add_account;

    @Click
    @Id(R.id.no_data)//空数据
    private TextView no_data;

    @Id(R.id.ll_content)//正常布局
    private LinearLayout ll_content;

    private IMyAccountPresenter iMyAccountPresenter;

    @Id(R.id.xrefresh)//刷新控件
    private XRefreshView xrefresh;

    private String type;

    @Override
    public void initPresenterComple() {

        // The extras may be absent, in which case type stays null and the presenter receives null.
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            type = bundle.getString("type");
        }
        // onResume calls getList on this presenter, so the presenter has to exist before the first
        // resume.
        iMyAccountPresenter = new MyAccountPresenter(this, this,ll_content,type);
        iMyAccountPresenter.initXrfreshView(xrefresh);
    }

    @Override
    public void initView() {
        tvw_title.setText("");
    }

    @Override
    protected void onResume() {
        super.onResume();
        iMyAccountPresenter.getList();
    }

    @Override
    public void onLick(View v) {
        super.onLick(v);
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.tv_add_account:
                // Opens the detail screen with no extras. onResume reloads the list when this
                // screen comes back into view.
                getToActivity(AccountDetailActivity.class,null);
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
    public void noData(ArrayList<MyAccountBean> dataList) {
        // A null list and an empty list are treated alike: both hide the content and show the
        // empty-data text.
        if(dataList!=null&&dataList.size()>0){
            ll_content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        }else{
            ll_content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
    }
}
