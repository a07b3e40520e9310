/*
 * Recharge screen that takes an amount, checks it, and asks the presenter to create a recharge
 * order. Views are declared with @Id, and those also marked @Click are routed to onLick, which
 * either closes the screen or runs commit. The presenter gets this activity as its view, so it can
 * show toasts and open or close the progress dialog around its request.
 */
package com.zalsatec.module.me.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.org.framework.classes.annotations.Click;
import com.cn.org.framework.classes.annotations.Head;
import com.cn.org.framework.classes.annotations.Id;
import com.cn.org.framework.classes.annotations.Layout;
import com.cn.org.framework.classes.utils.ToastUtil;
import com.zalsatec.R;
import com.zalsatec.classes.genneral.base.BaseActivity;
import com.zalsatec.classes.genneral.dialog.AlertDialogUtil;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.module.me.activity.views.IBalanceRechargeView;
import com.zalsatec.module.me.presenter.BalanceRechargePresenter;
import com.zalsatec.module.me.presenter.ipresenter.IBalanceRechargePresenter;

/**
 * 钱包充值页面
 */
@Head(value = R.layout.layout_head)
@Layout(value = R.layout.activity_balance_recharge)
public class BalanceRechargeActivity extends BaseActivity implements IBalanceRechargeView {
    /**
     * Stays null until initPresenterComple runs, so commit depends on that call having already
     * happened.
     */
    private IBalanceRechargePresenter iBalanceRechargePresenter;

    @Id(value = R.id.id_title)
    private TextView tvw_title;
    @Click
    @Id(value = R.id.id_title_menu)
    private ImageView ivw_left;
    //充值金额
    @Id(value = R.id.tv_money)
    private EditText tv_money;
    //提交
    @Click
    @Id(value = R.id.tv_commit)
    private TextView tv_commit;


    @Override
    public void initPresenterComple() {
        iBalanceRechargePresenter = new BalanceRechargePresenter(this, this);
    }

    @Override
    public void initView() {
        tvw_title.setText("余额充值");
    }

    @Override
    public void onLick(View v) {
        // The base handling runs first; any id other than the two cases falls through the switch
        // and does nothing.
        super.onLick(v);
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.tv_commit:
                commit();
                break;
        }
    }

    private void commit() {
        // An empty field is caught first so that Double.valueOf is never reached with blank text;
        // non-numeric text such as "." is rejected with the same message. Negative amounts
        // pass this check.
        try {
            if (StringUtil.isEmpty(tv_money.getText().toString().trim()) || Double.valueOf(tv_money.getText().toString().trim()) == 0) {
                showMession("充值金额必须大于0");
                return;
            }
        } catch (NumberFormatException e) {
            showMession("充值金额必须大于0");
            return;
        }
        // The trimmed text is passed on, not the parsed double, so an entry like "10.50" reaches
        // the presenter exactly as typed.
        iBalanceRechargePresenter.createRechargeOrder(tv_money.getText().toString().trim());
    }


    @Override
    public void showMession(String mession) {
        ToastUtil.show(this, mession);
    }

    @Override
    public void onRequestStart() {
        // Opens the progress dialog for a request; onRequestEnd closes it through cancelDlg.
        AlertDialogUtil.showProgressDlg(BalanceRechargeActivity.this, "请稍后...", true);

    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg();
    }
}
