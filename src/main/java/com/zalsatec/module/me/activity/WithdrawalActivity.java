/*
 * Withdrawal request screen: a presenter created in initPresenterComple reports back through the
 * IWithdrawalView callbacks, which fill the balance label, the minimum and multiple rules and a
 * default account. The user can pick another account in MyAccountActivity, and that result
 * replaces selectBank. commit checks the typed amount against the shown balance and those rules,
 * then passes the account id and amount to the presenter.
 */
package com.zalsatec.module.me.activity;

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
import com.cn.org.framework.classes.utils.ToastUtil;
import com.zalsatec.R;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.base.BaseActivity;
import com.zalsatec.classes.genneral.dialog.AlertDialogUtil;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.module.me.activity.views.IWithdrawalView;
import com.zalsatec.module.me.bean.MyAccountBean;
import com.zalsatec.module.me.bean.WithdrawConfigBean;
import com.zalsatec.module.me.presenter.WithdrawalPresenter;
import com.zalsatec.module.me.presenter.ipresenter.IWithdrawalPresenter;

import java.util.ArrayList;

@Layout(R.layout.activity_withdrawal_application)
public class WithdrawalActivity extends BaseActivity implements IWithdrawalView {
    @Click
    @Id(R.id.back)
    private ImageView back;

    @Id(R.id.tv_account)
    private TextView tv_account;

    @Click
    @Id(R.id.ll_account)
    private LinearLayout ll_account;

    @Id(R.id.tv_money)
    private TextView tv_money;

    @Id(R.id.edt_month)
    private EditText edt_month;

    @Click
    @Id(R.id.tv_commit)
    private TextView tv_commit;

    @Id(R.id.tv_desc)
    private TextView tv_desc;

    private IWithdrawalPresenter iWithdrawalPresenter;

    /**
     * Account the withdrawal goes to. It is set by initAccount or by the picker result, and commit
     * requires it to be non-null with a non-zero id.
     */
    private MyAccountBean selectBank;

    private WithdrawConfigBean configBean;

    /**
     * Required step for the amount, 1 until initConfig reads a configured value. Even at 1 the
     * check in commit rejects fractions, e.g. 10.5 % 1 = 0.5.
     */
    private int multiple=1;

    /**
     * Minimum amount, 0 until initConfig reads a configured value.
     */
    private int minNum;

    @Override
    public void initView() {

    }

    @Override
    public void initPresenterComple() {
        setTitleBlack(false);
        iWithdrawalPresenter=new WithdrawalPresenter(this,this);
    }

    @Override
    public void onLick(View view) {
        super.onLick(view);
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            // Opens the account list in selection mode; request code 111 must match the check in
            // onActivityResult.
            case R.id.ll_account:
                Bundle bundle = new Bundle();
                bundle.putString("type", "select");
                Intent intent = new Intent(this, MyAccountActivity .class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 111);
                break;
            case R.id.tv_commit:
                commit();
                break;
        }
    }

    /**
     * The checks run in this order, and the first failure shows a toast and stops: empty input,
     * unparsable input, above balance, below minNum, not a multiple, no account.
     */
    private void commit() {
        String num = edt_month.getText().toString().trim();
        MLog.d("WithdrawalActivity","num:"+num);
        MLog.d("WithdrawalActivity","tv_account:"+tv_account.getText().toString().trim());
        if (StringUtil.isEmpty(num)) {
            showMession("请输入提现金额");
            return;
        }

        double amount;
        double balance;
        try {
            amount = Double.valueOf(num);
        } catch (NumberFormatException e) {
            showMession("请输入提现金额");
            return;
        }
        // The balance is parsed back from the label text written by initData, so this fails while
        // that label does not hold a number.
        try {
            balance = Double.valueOf(tv_money.getText().toString().trim());
        } catch (NumberFormatException e) {
            showMession("请稍后...");
            return;
        }
        if (amount > balance) {
            showMession("可提现金额最大为"+tv_money.getText().toString());
            return;
        }
        if (Double.valueOf(num) < minNum) {
            showMession("提现金额必须大于"+minNum);
            return;
        }
        // Remainder test on the double amount: with multiple 100, an amount of 250 leaves 50 and
        // is rejected, while 300 leaves 0 and passes.
        if (Double.valueOf(num) % multiple > 0) {
            showMession("提现金额必须是"+multiple+"的整数倍");
            return;
        }
        if (selectBank == null || selectBank.getId() == 0) {
            showMession("请选择提现账号");
            return;
        }
        MLog.d("WithdrawalActivity","selectBank getAccount_number:"+selectBank.getAccount_number());
        MLog.d("WithdrawalActivity","selectBank getBranch_bank_name:"+selectBank.getBranch_bank_name());
        // Sends the account id as a string and the trimmed text exactly as typed, not the parsed
        // double.
        iWithdrawalPresenter.addWithdrawApply(selectBank.getId() + "", num);
    }

    @Override
    public void showMession(String mession) {
        ToastUtil.show(this, mession);
    }

    @Override
    public void initData(String money) {
        tv_money.setText(money);
    }

    /**
     * 提现配置
     */
    @Override
    public void initConfig(WithdrawConfigBean configBean) {
        this.configBean = configBean;
        if (configBean != null) {
            // Both values arrive as strings, and an empty one keeps the current value, so the
            // defaults of 0 and 1 hold until configured.
            if (!StringUtil.isEmpty(configBean.getWithdraw_cash_min())){
                minNum=Integer.valueOf(configBean.getWithdraw_cash_min());
            }
            if (!StringUtil.isEmpty(configBean.getWithdraw_multiple())){
                multiple=Integer.valueOf(configBean.getWithdraw_multiple());
            }
            tv_desc.setText("最低提现金额为" + minNum + "元，必须为" + multiple + "的整倍数");
        }
    }

    @Override
    public void initAccount(ArrayList<MyAccountBean> list) {
        // Preselects the first account; a null or empty list leaves selectBank and the label
        // unchanged.
        if (list != null && list.size() > 0) {
            selectBank = list.get(0);
            tv_account.setText(list.get(0).getBranch_bank_name() + list.get(0).getAccount_number());
        }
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
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only accepts a result whose result code equals the request code 111. A null bean clears
        // the selection, and the label then prompts for an account.
        if (requestCode == 111 && resultCode == requestCode) {
            selectBank = (MyAccountBean) data.getSerializableExtra("bean");
            if (selectBank != null) {
                tv_account.setText(selectBank.getBranch_bank_name() + selectBank.getAccount_number());
            } else {
                tv_account.setText("请添加提现账号");
            }
        }
    }
}
