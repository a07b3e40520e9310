/*
 * Logs in with an account and password, guarded by a captcha drawn on the device.
 * initPresenterComple draws a captcha bitmap with the CodeUtil singleton, stores its code in
 * lowercase, and creates the presenter. Tapping the image redraws the captcha and replaces the
 * stored code. The login tap runs checkLogin and passes the trimmed account and password to the
 * presenter only when every check passes.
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
import com.zalsatec.classes.genneral.utils.CodeUtil;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.classes.module.me.activitys.views.IAccountLoginNextView;
import com.zalsatec.classes.module.me.presenter.AccountLoginNextPresenter;
import com.zalsatec.classes.module.me.presenter.ipresenter.IAccountLoginNextPresenter;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_account_login_next)
public class AccountLoginNextActivity extends BaseActivity implements IAccountLoginNextView {

    private IAccountLoginNextPresenter iAccountLoginNextPresenter;
    @Id(R.id.id_title)
    private TextView tvw_title;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    @Id(R.id.edt_account)
    private EditText edt_account;

    @Id(R.id.edt_pwd)
    private EditText edt_pwd;

    @Id(R.id.edt_code)
    private EditText edt_code;

    @Click
    @Id(R.id.iv_showCode)
    private ImageView iv_showCode;

    @Click
    @Id(R.id.tv_login)
    private TextView tv_login;

    private String realCode;

    @Override
    public void initPresenterComple() {
        // The code is read right after drawing, here and again on refresh. It is lowercased so
        // checkLogin ignores case; for example, a drawn "aB3x" is stored as "ab3x", and typing
        // "AB3X" passes.
        iv_showCode.setImageBitmap(CodeUtil.getInstance().createBitmap());
        realCode = CodeUtil.getInstance().getCode().toLowerCase();
        iAccountLoginNextPresenter = new AccountLoginNextPresenter(this, this);
    }

    @Override
    public void initView() {
        tvw_title.setText("登录");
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
            case R.id.tv_login:
                if (checkLogin()) {
                    // Only the account and password are sent. The captcha is checked locally and
                    // never leaves this screen.
                    iAccountLoginNextPresenter.login(edt_account.getText().toString().trim(), edt_pwd.getText().toString().trim());
                }
                break;
        }
    }

    /**
     * The checks run in order: account, password, captcha present, captcha match. The first
     * failure shows its message and returns false. The typed captcha is trimmed and lowercased
     * before it is compared with realCode.
     */
    private boolean checkLogin() {
        if (StringUtil.isEmpty(edt_account.getText().toString().trim())) {
            showMession("请输入账号");
            return false;
        } else if (StringUtil.isEmpty(edt_pwd.getText().toString().trim())) {
            showMession("请输入密码");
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
