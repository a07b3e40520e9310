/*
 * Runs the withdrawal form. On start it hides the scroll view and asks ApplyWithdrawPresenter to
 * load data; a successful load fills the method view, the header and the tip from the presenter's
 * account and withdraw beans. Pressing apply checks the amount against the withdraw bean's
 * minAmount, enableWithdrawAmount and multi, then calls presenter.apply with the whole amount and
 * the method type. Both requests report back through this activity's HttpCallback, and a response
 * id of 1002 marks the apply result, which closes the screen. Tapping the account container opens
 * MyAccountActivity with request code 111, and the bean it returns replaces the account held by
 * the presenter and shown by the view.
 */
package com.zalsatec.module.promote.activity;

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
import com.cn.org.framework.classes.utils.ToastUtil;
import com.zalsatec.R;
import com.zalsatec.classes.genneral.base.BaseActivity;
import com.zalsatec.classes.genneral.base.HttpCallback;
import com.zalsatec.classes.genneral.dialog.AlertDialogUtil;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.module.me.activity.MyAccountActivity;
import com.zalsatec.module.me.bean.MyAccountBean;
import com.zalsatec.module.promote.presenter.ApplyWithdrawPresenter;
import com.zalsatec.module.promote.widget.ApplyWithdrawHeader;
import com.zalsatec.module.promote.widget.WithdrawMethodView;

@Layout(R.layout.apply_withdraw_activity)
public class ApplyWithdrawActivity extends BaseActivity implements HttpCallback {

    @Id(R.id.header)
    private ApplyWithdrawHeader mHeader;
    @Id(R.id.method_layout)
    private WithdrawMethodView mMethodView;
    @Id(R.id.edit_amount)
    private EditText mEditText;
    @Id(R.id.scrollView)
    private ScrollView mScrollView;
    @Id(R.id.tip)
    private TextView mTipTextView;
    @Click
    @Id(R.id.back)
    private ImageView mBackImageView;
    @Click
    @Id(R.id.apply)
    private TextView mApplyTextView;

    private ApplyWithdrawPresenter mPresenter;

    @Override
    public void initPresenterComple() {
        setTitleBlack(false);
        // The form stays hidden until the first load succeeds, and onFail reads this visibility to
        // decide whether there is anything on screen worth keeping.
        mScrollView.setVisibility(View.INVISIBLE);
        // The activity is passed as both the context and the callback, so the load and the apply
        // request both end in onSuccess or onFail.
        mPresenter = new ApplyWithdrawPresenter(this, this);
        mPresenter.loadData(true);
    }

    @Override
    public void initView() {
        // The account container has no @Click annotation, so it is wired here to reach the onClick
        // switch.
        mMethodView.getAccountContainer().setOnClickListener(this);
    }

    @Override
    public void onSuccess(ResponseBean bean) {
        // An id of 1002 is taken as the apply response; every other id is handled as the data load
        // that fills the form.
        if (bean.getId() != 1002) {
            mScrollView.setVisibility(View.VISIBLE);
            mMethodView.setBean(mPresenter.getAccountBean());
            mHeader.setBean(mPresenter.getWithdrawBean());
            mTipTextView.setText("最低提现金额为" + mPresenter.getWithdrawBean().minAmount + "元，必须为" + mPresenter.getWithdrawBean().multi + "的整数倍");
        } else {
            AlertDialogUtil.cancelDlg();
            ToastUtil.show(this, "已提交申请，等待审核");
            finish();
        }

    }

    @Override
    public void onFail(int code, ErrorBean bean) {
        AlertDialogUtil.cancelDlg();
        ToastUtil.show(this, "请求失败，请稍后重试");
        // A failure after the form is shown, such as a failed apply, leaves the screen open so the
        // input is kept; a failed first load closes it.
        if (mScrollView.getVisibility() != View.VISIBLE) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.account_container:
                Bundle bundle = new Bundle();
                bundle.putString("type", "select");
                Intent to = new Intent(this, MyAccountActivity.class);
                to.putExtras(bundle);
                // onActivityResult handles only this request code, and only when the result code
                // is also 111.
                this.startActivityForResult(to, 111);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.apply:
                // Only method type 2 needs a chosen account; other types may apply without one.
                if (mMethodView.getType() == 2 && mPresenter.getAccountBean() == null) {
                    ToastUtil.show(this, "未添加提现账号");
                    return;
                }
                String text = mEditText.getText().toString();
                if (StringUtil.isEmpty(text)) {
                    ToastUtil.show(this, "请输入提现金额");
                    return;
                }
                // Example with minAmount "100" and enableWithdrawAmount "500": an entry of 50 is
                // rejected here, 600 is rejected by the next check, and 300 passes both.
                if (StringUtil.parseFloat(text) < StringUtil.parseFloat(mPresenter.getWithdrawBean().minAmount)) {
                    ToastUtil.show(this, "最低提现金额为" + mPresenter.getWithdrawBean().minAmount + "元");
                    return;
                }
                if (StringUtil.parseFloat(text) > StringUtil.parseFloat(mPresenter.getWithdrawBean().enableWithdrawAmount)) {
                    ToastUtil.show(this, "最大可提现金额" + mPresenter.getWithdrawBean().enableWithdrawAmount + "元");
                    return;
                }
                // The amount is parsed again as an int for the multiple check and the request. A
                // decimal entry whose int value differs from the float checked above is rejected.
                int total = StringUtil.parseInt(text);
                // With multi 100, an entry of 300 passes and 250 fails the remainder test.
                if (total != StringUtil.parseFloat(text) || total % mPresenter.getWithdrawBean().multi != 0) {
                    ToastUtil.show(this, "提现金额必须是" + mPresenter.getWithdrawBean().multi + "的整数倍");
                    return;
                }
                // The amount is sent as an int, so only a whole amount reaches the request.
                mPresenter.apply(total, mMethodView.getType());
                break;
            case R.id.detail:
                getToActivity(CommissionDetailsActivity.class, null);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick does not return result code 111, so the current account stays. On
        // success the picker must put the chosen MyAccountBean under "bean".
        if (requestCode == 111 && resultCode == 111) {
            MyAccountBean form = (MyAccountBean) data.getSerializableExtra("bean");
            mPresenter.setAccountBean(form);
            mMethodView.setBean(form);
        }
    }
}
