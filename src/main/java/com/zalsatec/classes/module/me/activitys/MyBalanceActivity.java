/*
 * Shows the member's balance and its records. On each resume the activity asks the presenter for
 * the account figures and for the first page of records. The presenter answers through initData
 * with the balance text and through noData with the record list. Buttons open the withdrawal,
 * recharge and withdrawal-record screens, and because both loads run again in onResume, the values
 * are requested anew when this screen comes back from any of them.
 */
package com.zalsatec.classes.module.me.activitys;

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
import com.zalsatec.classes.module.me.activitys.views.IMyBalanceView;
import com.zalsatec.classes.module.me.bean.BalanceRecodeBean;
import com.zalsatec.classes.module.me.presenter.MyBalancePresenter;
import com.zalsatec.classes.module.me.presenter.ipresenter.IMyBalancePresenter;

import java.util.ArrayList;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_my_balance)
public class MyBalanceActivity extends BaseActivity implements IMyBalanceView {

    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    @Id(R.id.id_title)
    private TextView tvw_title;

    @Click
    @Id(R.id.tv_withdrawal)//提现
    private TextView tv_withdrawal;

    @Click
    @Id(R.id.tv_recharge)//充值
    private TextView tv_recharge;

    @Click
    @Id(R.id.tv_recode)//提现记录
    private TextView tv_recode;

    @Id(R.id.tv_balance)//余额
    private TextView tv_balance;

    @Id(R.id.ll_nodata)//没有数据提示
    private LinearLayout ll_nodata;

    @Id(R.id.ll_content)//内容布局
    private LinearLayout ll_content;

    @Id(R.id.xrefresh)//刷新控件
    private XRefreshView xrefresh;

    private IMyBalancePresenter iMyBalancePresenter;


    @Override
    public void initPresenterComple() {
        // The presenter receives the content layout and then the pull-to-refresh view. Both loads
        // in onResume go through it, so it must exist before the first resume.
        iMyBalancePresenter = new MyBalancePresenter(this, this,ll_content);
        iMyBalancePresenter.initXrfreshView(xrefresh);

    }

    @Override
    protected void onResume() {
        super.onResume();
        iMyBalancePresenter.memberAccount();
        // Page number 1 is passed on every resume, so the records are requested from their first
        // page each time the screen becomes visible.
        iMyBalancePresenter.getList(1);
    }

    @Override
    public void initView() {
        tvw_title.setText("我的余额");
    }

    @Override
    public void onLick(View v) {
        super.onLick(v);
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.tv_withdrawal:
                getToActivity(WithdrawalActivity.class,null);
                break;
            case R.id.tv_recharge:
                getToActivity(BalanceRechargeActivity.class,null);
                break;
            case R.id.tv_recode:
                //提现记录
                getToActivity(WithdrawalRecodeActivity.class,null);
                break;
            default:
                break;
        }

    }

    @Override
    public void initData(String balance) {
        // The balance string is shown exactly as given, with no formatting here.
        tv_balance.setText(balance);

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
    public void noData(ArrayList<BalanceRecodeBean> dataList) {
        // Null and empty lists both replace the content with the no-data hint. Any list with one
        // or more records shows the content instead.
        if(dataList!=null&&dataList.size()>0){
            ll_content.setVisibility(View.VISIBLE);
            ll_nodata.setVisibility(View.GONE);
        }else{
            ll_content.setVisibility(View.GONE);
            ll_nodata.setVisibility(View.VISIBLE);
        }
    }
}
