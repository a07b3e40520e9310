/*
 * Shows the member's balance and a list of records. MyBalancePresenter receives the ll_content
 * container and the refresh view. On every onResume it is asked for the account data and for the
 * list, so values changed on the recharge or withdrawal screens are reloaded on return. The
 * presenter sends the balance text to initData and the list to noData, which switches between the
 * list and the empty view. Three buttons open the recharge, withdrawal and record screens.
 */
package com.zalsatec.module.me.activity;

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
import com.zalsatec.module.me.activity.views.IMyBalanceView;
import com.zalsatec.module.me.bean.BalanceRecodeBean;
import com.zalsatec.module.me.presenter.MyBalancePresenter;
import com.zalsatec.module.me.presenter.ipresenter.IMyBalancePresenter;

import java.util.ArrayList;

/**
 * 我的余额
 */
@Head(R.layout.layout_head)
@Layout(R.layout.activity_my_balance)
public class MyBalanceActivity extends BaseActivity implements IMyBalanceView {
    @Id(R.id.id_title)
    private TextView tvw_title;
    @Id(R.id.tv_balance)
    private TextView tv_balance;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;
    @Id(R.id.xrefresh)
    private XRefreshView xrefresh;
    @Id(R.id.ll_content)
    private LinearLayout ll_content;
    @Click
    @Id(R.id.tv_recharge)
    private TextView tv_recharge;
    @Click
    @Id(R.id.tv_withdrawal)
    private TextView tv_withdrawal;
    @Click
    @Id(R.id.tv_recode)
    private TextView tv_recode;
    @Id(R.id.ll_nodata)
    private LinearLayout ll_nodata;


    private IMyBalancePresenter iMyBalancePresenter;

    @Override
    public void initPresenterComple() {
        iMyBalancePresenter = new MyBalancePresenter(this,this,ll_content);
        iMyBalancePresenter.initXrfreshView(xrefresh);
    }

    /**
     * Both requests use iMyBalancePresenter, which initPresenterComple creates, so that method
     * must run before the first resume. getList is always called with 1 here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        iMyBalancePresenter.memberAccount();
        iMyBalancePresenter.getList(1);
    }

    @Override
    public void initView() {
        tvw_title.setText("我的余额");

    }

    @Override
    public void onLick(View view) {
        super.onLick(view);
        switch (view.getId()){
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.tv_recharge:
                getToActivity(BalanceRechargeActivity.class,null);
                break;
            case R.id.tv_withdrawal:
                getToActivity(WithdrawalActivity.class,null);
                break;
            case R.id.tv_recode:
                getToActivity(WithdrawalRecodeActivity.class,null);
                break;
        }
    }

    /**
     * The balance string is shown exactly as the presenter passes it, with no formatting here.
     */
    @Override
    public void initData(String balance) {
        tv_balance.setText(balance);
    }

    @Override
    public void showMession(String meession) {
        ToastUtil.show(this,meession);
    }

    @Override
    public void onRequestStart() {
        AlertDialogUtil.showProgressDlg(this,"请稍后...",true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg();
    }

    /**
     * A null list and an empty list both hide ll_content and show ll_nodata.
     */
    @Override
    public void noData(ArrayList<BalanceRecodeBean> data) {
        if (data!=null && data.size()>0){
            ll_content.setVisibility(View.VISIBLE);
            ll_nodata.setVisibility(View.GONE);
        }else {
            ll_content.setVisibility(View.GONE);
            ll_nodata.setVisibility(View.VISIBLE);
        }
    }
}
