/*
 * Shows the user's account list. initPresenterComple reads the optional "type" extra and hands it
 * to MyAccountPresenter, together with the ll_content container and the refresh view. The list is
 * requested again on every onResume, so accounts added through AccountDetailActivity appear on
 * return. The presenter reports the result through noData, which switches between the list and the
 * no-data view.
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
import com.zalsatec.module.me.activity.views.IMyAccountView;
import com.zalsatec.module.me.bean.MyAccountBean;
import com.zalsatec.module.me.presenter.MyAccountPresenter;
import com.zalsatec.module.me.presenter.ipresenter.IMyAccountPresenter;

import java.util.ArrayList;

/**
 * 账户管理
 *
 */
@Head(R.layout.layout_head)
@Layout(R.layout.activity_account)
public class MyAccountActivity extends BaseActivity implements IMyAccountView {

    @Id(R.id.id_title)
    private TextView tvw_title;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id(R.id.ll_content)
    private LinearLayout ll_content;
    @Click
    @Id(R.id.no_data)
    private TextView no_data;
    private IMyAccountPresenter iMyAccountPresenter;
    @Click
    @Id(R.id.tv_add_account)
    private TextView tv_add_account;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;
    /**
     * Value of the "type" extra, or null when the activity starts without extras. It is passed to
     * the presenter unchanged.
     */
    private String type;

    @Override
    public void initPresenterComple() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getString("type");
        }
        iMyAccountPresenter = new MyAccountPresenter(this, this, ll_content, type);
        iMyAccountPresenter.initXrfreshView(xrefresh);
    }

    @Override
    public void initView() {
        tvw_title.setText("");
    }

    /**
     * Needs iMyAccountPresenter to have been set by initPresenterComple before the first resume.
     * Each resume requests the list again instead of keeping the previous one.
     */
    @Override
    protected void onResume() {
        super.onResume();
        iMyAccountPresenter.getList();
    }

    @Override
    public void onLick(View view) {
        super.onLick(view);
        switch (view.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.tv_add_account:
                getToActivity(AccountDetailActivity.class, null);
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

    /**
     * A null list and an empty list are handled alike: both hide ll_content and show no_data.
     */
    @Override
    public void noData(ArrayList<MyAccountBean> myAccountBeans) {
        if (myAccountBeans != null && myAccountBeans.size() > 0) {
            ll_content.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.GONE);
        } else {
            ll_content.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
    }
}
