/*
 * Withdrawal application screen that keeps its content hidden until ApplyWithdrawPresenter's first
 * load succeeds, then fills the header, method view and tip from the presenter's beans. onSuccess
 * serves two cases: a response with id 1002 closes the dialog, toasts and finishes, and any other
 * response is treated as the page data. Picking an account starts MyAccountActivity in "select"
 * mode with request code 111, and a matching result swaps the account in both presenter and view.
 * The apply button runs a chain of amount checks and only calls apply when all of them pass.
 * onFail finishes the screen only if the content was never shown.
 */
package com.zalsatec.classes.module.promote.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cn.org.framework.classes.annotations.Click;
import com.cn.org.framework.classes.annotations.Id;
import com.cn.org.framework.classes.annotations.Layout;
import com.cn.org.framework.classes.base.ErrorBean;
import com.cn.org.framework.classes.base.ResponseBean;
import com.cn.org.framework.classes.utils.AlertDialogUtil;
import com.cn.org.framework.classes.utils.ToastUtil;
import com.zalsatec.R;
import com.zalsatec.classes.genneral.base.BaseActivity;
import com.zalsatec.classes.genneral.base.HttpCallback;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.classes.module.me.activitys.MyAccountActivity;
import com.zalsatec.classes.module.me.bean.MyAccountBean;
import com.zalsatec.classes.module.promote.presenter.ApplyWithdrawPresenter;
import com.zalsatec.classes.module.promote.widget.ApplyWithdrawHeader;
import com.zalsatec.classes.module.promote.widget.WithdrawMethodView;

@Layout(R.layout.apply_withdraw_activity)
public class ApplyWithdrawActivity extends BaseActivity implements HttpCallback {

    @Id(R.id.header)
    private ApplyWithdrawHeader mHeader;

    @Click
    @Id(R.id.back)
    private ImageView mBackImageView;
    @Click
    @Id(R.id.apply)
    private TextView mApplyTextView;

    @Id(R.id.edit_amount)
    private EditText mEditText;
    @Id(R.id.tip)
    private TextView mTipTextView;
    @Id(R.id.scrollView)
    private ScrollView mScrollView;
    @Id(R.id.method_layout)
    private WithdrawMethodView mMethodView;

    private ApplyWithdrawPresenter mPresenter;


    @Override
    public void initPresenterComple() {
        // Hidden until the first successful response; onFail later reads this visibility to tell a
        // failed initial load from a later failure.
        mScrollView.setVisibility(View.INVISIBLE);
        // Must be set before any click or response handler runs, since every branch of onClick and
        // onSuccess dereferences mPresenter without a null check.
        mPresenter = new ApplyWithdrawPresenter(this, this);
        mPresenter.loadData(true);
    }

    @Override
    public void initView() {
        // The account container is not a @Click field, so its listener is attached here, and its
        // clicks are handled by the account_container case in onClick.
        mMethodView.getAccountContainer().setOnClickListener(this);
    }

    @Override
    public void onSuccess(ResponseBean bean) {
        // Only the 1002 id takes the submit-complete branch below; every other successful response
        // is handled as the page data load.
        if (bean.getId() != 1002) {
            // 数据加载完成，显示内容
            mScrollView.setVisibility(View.VISIBLE);

            // 设置参数
            mMethodView.setBean(mPresenter.getAccountBean());
            mHeader.setBean(mPresenter.getWithdrawBean());

            // With minAmount "100" and multi 50, for example, the tip reads 最低提现金额为100元，必须为50的整数倍.
            mTipTextView.setText("最低提现金额为"
                    + mPresenter.getWithdrawBean().minAmount + "元，必须为"
                    + mPresenter.getWithdrawBean().multi + "的整数倍");

        } else {
            // Closes any open progress dialog before the toast, and finishing here ends the flow,
            // so the user cannot submit twice.
            AlertDialogUtil.cancelDlg();
            ToastUtil.show(this, "已提交申请，等待审核");
            finish();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both the request code and the result code must be 111, and the returning intent must
        // carry a serializable "bean" extra, because data is read without a null check.
        if (requestCode == 111 && resultCode == 111) {
            // 修改账户信息
            MyAccountBean bean = (MyAccountBean) data.getSerializableExtra("bean");

            // 重设信息
            mPresenter.setAccountBean(bean);
            // Presenter and view are updated together, so the type-2 account check in onClick sees
            // the newly chosen account.
            mMethodView.setBean(bean);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.detail:
                getToActivity(CommissionDetailsActivity.class, null);
                break;
            case R.id.account_container:
                // 跳转账户
                Bundle bundle = new Bundle();
                // The "select" type is passed to MyAccountActivity, and request code 111 pairs
                // with the check in onActivityResult.
                bundle.putString("type", "select");
                Intent intent = new Intent(this, MyAccountActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 111);
                break;
            case R.id.apply:

                // 申请提现
                if (mMethodView.getType() == 2) {

                    // 该提现方式必须选择账户
                    if (mPresenter.getAccountBean() == null) {
                        ToastUtil.show(this, "未添加提现账号");
                        return;
                    }

                }

                String amountStr = mEditText.getText().toString();

                // 排除空数据
                if (StringUtil.isEmpty(amountStr)) {
                    ToastUtil.show(this, "请输入提现金额");
                    return;
                }

                // 校验最小金额
                if (StringUtil.parseFloat(amountStr) < StringUtil.parseFloat(mPresenter.getWithdrawBean().minAmount)) {
                    ToastUtil.show(this, "最低提现金额为" + mPresenter.getWithdrawBean().minAmount + "元");
                    return;
                }

                // 校验最大可用金额
                if (StringUtil.parseFloat(amountStr) > StringUtil.parseFloat(mPresenter.getWithdrawBean().enableWithdrawAmount)) {
                    ToastUtil.show(this, "最大可提现金额" + mPresenter.getWithdrawBean().enableWithdrawAmount + "元");
                    return;
                }

                // 校验合法金额
                int amount = StringUtil.parseInt(amountStr);

                // An int can never equal a fractional float, so "150.5" fails the first test
                // whatever parseInt returns. With multi 100, "150" fails the modulo test and "200"
                // passes.
                if (amount != StringUtil.parseFloat(amountStr) || amount % mPresenter.getWithdrawBean().multi != 0) {
                    ToastUtil.show(this, "提现金额必须是" + mPresenter.getWithdrawBean().multi + "的整数倍");
                    return;
                }

                // 直接合法，申请提现
                mPresenter.apply(amount, mMethodView.getType());

                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onFail(int code, ErrorBean bean) {
        // Close any progress dialog and tell the user the request did not go through.
        AlertDialogUtil.cancelDlg();
        ToastUtil.show(this, "请求失败，请稍后重试");
        // While the content is still hidden the failure came from the initial load, so the screen
        // closes. Once the content is shown, a failed submit leaves the user on the page to retry.
        if (mScrollView.getVisibility() != View.VISIBLE) {
            finish();
        }
    }

}
