/*
 * Account and password login screen with a verification code image. Both the login button and the
 * IME Go action on the code field call LoginAccountPresenter.clickLogin, and tapping the code
 * image calls refVerifyCode. The input fields are public, and the one presenter is returned from
 * getLifeCyclePresenters.
 */
package com.zalsatec.module.accounts.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.base.activity.BaseMvpActivity;
import com.zalsatec.base.annotations.Click;
import com.zalsatec.base.annotations.Head;
import com.zalsatec.base.annotations.Id;
import com.zalsatec.base.annotations.Layout;
import com.zalsatec.module.accounts.biz.login.LoginAccountPresenter;

import java.util.Arrays;
import java.util.List;

@Head(R.layout.layout_head)
@Layout(R.layout.activity_login_account)
public class LoginAccountActivity extends BaseMvpActivity {
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    @Id(R.id.id_title)
    private TextView tvw_title;

    @Id(R.id.edt_account)
    public EditText edt_account;

    @Id(R.id.edt_pwd)
    public EditText edt_pwd;

    @Id(R.id.edt_code)
    public EditText edt_code;

    @Click
    @Id(R.id.iv_showCode)
    public ImageView iv_showCode;

    @Click
    @Id(R.id.tv_login)
    private TextView tv_login;

    private LoginAccountPresenter loginAccountPresenter = new LoginAccountPresenter();

    @Override
    protected List<? extends BaseActBizPresenter> getLifeCyclePresenters() {
        return Arrays.asList(loginAccountPresenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvw_title.setText("登录");

        // Only the code field gets this listener, so pressing Go in the account or password field
        // does not start a login.
        edt_code.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any other IME action falls through with no effect.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_GO:
                        loginAccountPresenter.clickLogin();
                        break;
                }
                // Returning false leaves the action unconsumed, so the default editor handling
                // still runs after clickLogin.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Back only finishes this screen; no presenter is involved.
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.tv_login:
                loginAccountPresenter.clickLogin();
                break;
            // Tapping the code image calls refVerifyCode on the same presenter that logs in.
            case R.id.iv_showCode:
                loginAccountPresenter.refVerifyCode();
                break;
            default:
                break;
        }
    }
}
