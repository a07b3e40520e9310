/*
 * Lets the user enter an amount to add to their balance and, after a local check, asks the
 * presenter to create a recharge order for it. The title's back button finishes the activity, and
 * the presenter reports back through the toast and progress-dialog callbacks.
 */
package com.zalsatec.classes.module.me.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.org.framework.classes.annotations.Click;
import com.cn.org.framework.classes.annotations.Head;
import com.cn.org.framework.classes.annotations.Id;
import com.cn.org.framework.classes.annotations.Layout;
import com.cn.org.framework.classes.utils.AlertDialogUtil;
import com.cn.org.framework.classes.utils.ToastUtil;
import com.zalsatec.R;
import com.zalsatec.classes.genneral.base.BaseActivity;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.classes.module.me.activitys.views.IBalanceRechargeView;
import com.zalsatec.classes.module.me.presenter.BalanceRechargePresenter;
import com.zalsatec.classes.module.me.presenter.ipresenter.IBalanceRechargePresenter;

/**
 * 余额充值
 */

@Head(R.layout.activity_head)
@Layout(R.layout.activity_balance_recharge)
public class BalanceRechargeActivity extends BaseActivity implements IBalanceRechargeView{

    @Id(R.id.id_title)
    private TextView tvw_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;
    @Id(R.id.tv_money)
    private EditText tv_money;
    @Click
    @Id(R.id.tv_commit)
    private TextView tv_commit;

    private IBalanceRechargePresenter iBalanceRechargePresenter;


    @Override
    public void initPresenterComple() {
        // Only the presenter is created here; nothing is requested until the user commits.
        iBalanceRechargePresenter = new BalanceRechargePresenter(this,this);

    }

    @Override
    public void initView() {
        tvw_title.setText("余额充值");
    }

    @Override
    public void onLick(View v) {
        super.onLick(v);
        switch (v.getId()){
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.tv_commit:
                commit();
                break;
            default:
                break;
        }
    }

    private void commit() {
        boolean invalid;
        try {
            // The amount is rejected when it is empty, cannot be parsed as a double, or parses to
            // exactly zero. The empty check runs first, so Double.valueOf never sees an empty
            // string. Example: "abc" throws and is rejected, "0.00" gives 0.0 and is rejected, and
            // "12.5" passes.
            invalid = StringUtil.isEmpty(tv_money.getText().toString().trim()) ||
                    Double.valueOf(tv_money.getText().toString().trim()) == 0;
        } catch (NumberFormatException e) {
            invalid = true;
        }
        if (invalid){
            showMession("充值金额必须大于0");
            return;
        }
        // The trimmed text is sent rather than the parsed number, so "12.50" reaches the presenter
        // exactly as typed.
        iBalanceRechargePresenter.createRechargeOrder(tv_money.getText().toString().trim());
    }

    @Override
    public void showMession(String mession) {
        ToastUtil.show(this,mession);
    }

    @Override
    public void onRequestStart() {
        AlertDialogUtil.showProgressDlg(this,R.drawable.frame_loading, true, "请稍后...", true);

    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }
}
