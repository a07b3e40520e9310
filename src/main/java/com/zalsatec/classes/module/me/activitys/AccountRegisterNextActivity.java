/*
 * Second step of account registration. It takes the account name from the "account" extra and asks
 * for a password, its confirmation and a captcha drawn on the device. Tapping the captcha image
 * redraws it and replaces the stored lowercase code. The agreement link asks the presenter to show
 * the agreement dialog. Commit runs checkRegister and calls accountRegister with the account and
 * trimmed password only when every check passes.
 */
package com.zalsatec.classes.module.me.activitys;

import android.os.Bundle;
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
import com.zalsatec.classes.genneral.utils.CodeUtil;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.classes.module.me.activitys.views.IAccountRegisterNextView;
import com.zalsatec.classes.module.me.presenter.AccountRegisterNextPresenter;
import com.zalsatec.classes.module.me.presenter.ipresenter.IAccountRegisterNextPresenter;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_account_register_next)
public class AccountRegisterNextActivity extends BaseActivity implements IAccountRegisterNextView {

    private IAccountRegisterNextPresenter iAccountRegisterNextPresenter;

    @Id(R.id.id_title)
    private TextView tvw_title;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    @Id(R.id.edt_pwd)
    private EditText edt_pwd;

    @Id(R.id.edt_again_pwd)
    private EditText edt_again_pwd;

    @Id(R.id.edt_code)
    private EditText edt_code;

    @Click
    @Id(R.id.iv_showCode)
    private ImageView iv_showCode;

    @Click
    @Id(R.id.tv_agreement)
    private TextView tv_agreement;

    @Click
    @Id(R.id.tv_commit)
    private TextView tv_commit;

    private String account;
    private String realCode;

    @Override
    public void initPresenterComple() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // If the screen starts without extras, account stays null and is passed to the
            // presenter as is.
            account = bundle.getString("account");
        }
        iv_showCode.setImageBitmap(CodeUtil.getInstance().createBitmap());
        // The code is read right after drawing and lowercased, so the captcha comparison ignores
        // case; for example, a stored "k7qp" accepts a typed "K7QP".
        realCode = CodeUtil.getInstance().getCode().toLowerCase();
        iAccountRegisterNextPresenter = new AccountRegisterNextPresenter(this, this);
    }

    @Override
    public void initView() {
        tvw_title.setText("注册");
    }

    @Override
    public void onLick(View view) {
        super.onLick(view);
        switch (view.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.iv_showCode:
                iv_showCode.setImageBitmap(CodeUtil.getInstance().createBitmap());
                realCode = CodeUtil.getInstance().getCode().toLowerCase();
                break;
            case R.id.tv_agreement:
                iAccountRegisterNextPresenter.showAgreementDialogDialog();
                break;
            case R.id.tv_commit:
                if (checkRegister()) {
                    // Only the account and password are sent. The confirmation and captcha are
                    // checked here and stay local.
                    iAccountRegisterNextPresenter.accountRegister(account, edt_pwd.getText().toString().trim());
                }
                break;
        }
    }

    /**
     * The checks run in order: password, confirmation, match, captcha present, captcha correct.
     * The first failure shows its message and returns false. Both passwords are trimmed before
     * comparing, so "abc " and "abc" count as equal.
     */
    private boolean checkRegister() {
        if (StringUtil.isEmpty(edt_pwd.getText().toString().trim())) {
            showMession("请输入密码");
            return false;
        } else if (StringUtil.isEmpty(edt_again_pwd.getText().toString().trim())) {
            showMession("请输入确认密码");
            return false;
        } else if (!edt_pwd.getText().toString().trim().equals(edt_again_pwd.getText().toString().trim())) {
            showMession("输入的密码和确认密码不一致");
            return false;
        } else if (StringUtil.isEmpty(edt_code.getText().toString().trim())) {
            showMession("请输入验证码");
            return false;
        } else if (!realCode.equals(edt_code.getText().toString().trim().toLowerCase())) {
            showMession("验证码不正确");
            return false;
        }
        return true;
    }

    @Override
    public void showMession(String message) {
        ToastUtil.show(this, message);
    }

    @Override
    public void onRequestStart() {
        // Shows the progress dialog when the presenter starts a request, and onRequestEnd cancels
        // it.
        AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }
}
