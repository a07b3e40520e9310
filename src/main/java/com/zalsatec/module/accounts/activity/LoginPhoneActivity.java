/*
 * Phone number login screen with a verification code field. The get-code button calls
 * LoginPhonePresenter.getCode and the login button calls clickLogin. The phone and code fields and
 * the get-code button are public, and the presenter is returned from getLifeCyclePresenters.
 */
package com.zalsatec.module.accounts.activity;

import android.os.Bundle;
import android.view.View;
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
import com.zalsatec.module.accounts.biz.login.LoginPhonePresenter;

import java.util.Arrays;
import java.util.List;

@Head(R.layout.layout_head)
@Layout(R.layout.activity_phone_login_next)
public class LoginPhoneActivity extends BaseMvpActivity {
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    @Id(R.id.id_title)
    private TextView tvw_title;

    @Id(R.id.edt_code)
    public EditText edt_code;

    @Id(R.id.edt_phone)
    public EditText edt_phone;

    /**
     * Public, unlike tv_login, so code outside this class can reach the get-code button.
     */
    @Click
    @Id(R.id.tv_getcode)
    public TextView tv_getcode;


    @Click
    @Id(R.id.tv_login)
    private TextView tv_login;

    private LoginPhonePresenter loginPhonePresenter = new LoginPhonePresenter();

    @Override
    protected List<? extends BaseActBizPresenter> getLifeCyclePresenters() {
        return Arrays.asList(loginPhonePresenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is fixed; this screen reads no Intent extras.
        tvw_title.setText("登录");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Unlike the account login screen there is no IME Go shortcut, so login starts only from
        // tv_login.
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.tv_login:
                loginPhonePresenter.clickLogin();
                break;
            // Requesting a code and logging in are separate calls, and this class does not enforce
            // their order.
            case R.id.tv_getcode:
                loginPhonePresenter.getCode();
                break;
            default:
                break;
        }
    }
}
