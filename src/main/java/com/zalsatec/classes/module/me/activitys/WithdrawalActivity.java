/*
 * Withdrawal application form. The presenter fills in the withdrawable balance, the withdrawal
 * limits and a default account through the IWithdrawalView callbacks. commit checks the typed
 * amount against those values before asking the presenter to submit it. The callbacks write
 * tv_money, minNum, multiple and selectBank, and commit later reads all of them. The account row
 * opens MyAccountActivity in select mode with request code 111, and a matching result replaces the
 * chosen account. A progress dialog covers each request from onRequestStart to onRequestEnd.
 */
package com.zalsatec.classes.module.me.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.org.framework.classes.annotations.Click;
import com.cn.org.framework.classes.annotations.Id;
import com.cn.org.framework.classes.annotations.Layout;
import com.cn.org.framework.classes.utils.AlertDialogUtil;
import com.cn.org.framework.classes.utils.ToastUtil;
import com.zalsatec.R;
import com.zalsatec.classes.genneral.base.BaseActivity;
import com.zalsatec.classes.genneral.utils.MLog;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.classes.module.me.activitys.views.IWithdrawalView;
import com.zalsatec.classes.module.me.bean.MyAccountBean;
import com.zalsatec.classes.module.me.bean.WithdrawConfigBean;
import com.zalsatec.classes.module.me.presenter.WithdrawalPresenter;
import com.zalsatec.classes.module.me.presenter.ipresenter.IWithdrawalPresenter;

import java.util.ArrayList;

@Layout(R.layout.activity_withdrawal_application)
public class WithdrawalActivity extends BaseActivity implements IWithdrawalView {

    @Id(R.id.tv_money)
    private TextView tv_money;
    @Id(R.id.edt_month)
    private EditText edt_month;
    @Click
    @Id(R.id.back)
    private ImageView back;
    @Id(R.id.tv_desc)
    private TextView tv_desc;
    @Click
    @Id(R.id.tv_commit)
    private TextView tv_commit;
    @Id(R.id.tv_account)
    private TextView tv_account;
    @Click
    @Id(R.id.ll_account)
    private LinearLayout ll_account;

    /**
     * Created in initPresenterComple; commit calls it, so that method must have run before a
     * submit tap.
     */
    private IWithdrawalPresenter iWithdrawalPresenter;

    /**
     * Kept from initConfig, but only the minNum and multiple values taken from it are read
     * afterwards.
     */
    private WithdrawConfigBean configBean;
    //提现最低金额
    private int minNum;
    //提现必须是N倍数
    private int multiple = 1;

    /**
     * Account to withdraw to, set from the first account in initAccount or from the picker result.
     * A null account, or one with id 0, blocks commit.
     */
    private MyAccountBean selectBank;



    @Override
    public void initView() {

    }

    @Override
    public void initPresenterComple() {
        // The activity is passed both as context and as the view that receives the presenter's
        // callbacks.
        iWithdrawalPresenter = new WithdrawalPresenter(this, this);
    }

    @Override
    public void onLick(View v) {
        super.onLick(v);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.tv_commit://申请提交
                commit();
                break;

            case R.id.ll_account:
                Bundle bundle = new Bundle();
                bundle.putString("type", "select");
                Intent intent = new Intent(this, MyAccountActivity.class);
                intent.putExtras(bundle);
                // Both the request code and the expected result code are 111, and onActivityResult
                // checks both.
                startActivityForResult(intent, 111);
                break;

            default:
                break;
        }
    }

    /**
     * 提交申请
     */
    private void commit() {
        // Checks run in order: non-empty, numeric, balance known, not above balance, not below
        // minimum, a whole multiple, account chosen. The first failure shows a toast and stops.
        String num = edt_month.getText().toString().trim();
        MLog.d("WithdrawalActivity", "num:" + num);
        MLog.d("WithdrawalActivity", "tv_account:" + tv_account.getText().toString().trim());
        if (StringUtil.isEmpty(num)) {
            showMession("请输入提现金额");
            return;
        }

        double balance;
        try {
            // This parse only rejects non-numeric input; the value is discarded, and num is parsed
            // again in each later check.
            Double.valueOf(num);
        } catch (NumberFormatException e) {
            showMession("请输入提现金额");
            return;
        }
        try {
            // The balance is parsed from the displayed text, so before initData has filled in a
            // number, the parse fails and the user is asked to wait.
            balance = Double.valueOf(tv_money.getText().toString().trim());
        } catch (NumberFormatException e) {
            showMession("请稍后...");
            return;
        }
        // Example: with a balance of 100, an input of 150 is rejected with the displayed maximum.
        if (Double.valueOf(num) > balance) {
            showMession("可提现金额最大为" + tv_money.getText().toString());
            return;
        }

        // minNum stays 0 until a config supplies one. With minNum 50, an input of 20 is rejected
        // while 50 passes.
        if (Double.valueOf(num) < minNum) {
            showMession("提现金额必须大于" + minNum);
            return;
        }

        // The remainder is taken on the double. With multiple 100, 250 leaves 50 and is rejected
        // while 300 passes. With the default of 1, 12.5 leaves 0.5, so only whole amounts pass.
        if (Double.valueOf(num) % multiple > 0) {
            showMession("提现金额必须是" + multiple + "的整数倍");
            return;
        }

        if (null == selectBank || selectBank.getId()==0) {
            showMession("请选择提现账号");
            return;
        }

        MLog.d("WithdrawalActivity", "selectBank getAccount_number:" + selectBank.getAccount_number());
        MLog.d("WithdrawalActivity", "selectBank getBranch_bank_name:" + selectBank.getBranch_bank_name());
        // The account id is sent as a string, and the amount is sent as the trimmed typed text,
        // not the parsed number.
        iWithdrawalPresenter.addWithdrawApply(selectBank.getId()+"", num);
    }

    @Override
    public void showMession(String message) {
        ToastUtil.show(this, message);
    }

    @Override
    public void initData(String money) {
        tv_money.setText(money);
    }

    @Override
    public void initConfig(WithdrawConfigBean configBean) {
        this.configBean = configBean;
        // A null config leaves minNum, multiple and the description text unchanged.
        if (null != configBean) {
            if (!StringUtil.isEmpty(configBean.getWithdraw_cash_min())) {
                // Both config values must be integer strings; a value such as "10.5" makes
                // Integer.valueOf throw NumberFormatException.
                minNum = Integer.valueOf(configBean.getWithdraw_cash_min());
            }

            if (!StringUtil.isEmpty(configBean.getWithdraw_multiple())) {
                multiple = Integer.valueOf(configBean.getWithdraw_multiple());
            }

            // The description shows the current values, which are the defaults 0 and 1 when the
            // config fields are empty.
            tv_desc.setText("最低提现金额为" + minNum + "元，必须为" + multiple + "的整倍数");
        }
    }


    @Override
    public void initAccount(ArrayList<MyAccountBean> myAccounts) {
        // Only the first account is chosen automatically; a null or empty list leaves selectBank
        // as it was.
        if (null != myAccounts && myAccounts.size() > 0) {
            selectBank = myAccounts.get(0);
            tv_account.setText(myAccounts.get(0).getBranch_bank_name() + myAccounts.get(0).getAccount_number());
        }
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
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 111 && resultCode == 111) {
            // A null "bean" extra clears the selection and shows the add-account prompt, so commit
            // then refuses until an account is picked.
            selectBank = (MyAccountBean) data.getSerializableExtra("bean");
            if (null != selectBank) {
                tv_account.setText(selectBank.getBranch_bank_name() + selectBank.getAccount_number());
            }else{
                tv_account.setText("请添加提现账号");
            }

        }
    }
}
