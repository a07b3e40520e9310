/*
 * Login chooser offering account login, phone login, registration, WeChat login and a host
 * switcher. Clicks go to three presenters: LoginPagePresenter for the navigation choices,
 * LoginWeChatPresenter for WeChat and SwitchHostPresenter for the host popup. All three are
 * returned from getLifeCyclePresenters in that order. Leaving through the title back button sets
 * AppInitor.NEED_REFRESH_HOME before finishing.
 */
package com.zalsatec.module.accounts.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.base.activity.BaseMvpActivity;
import com.zalsatec.base.annotations.Click;
import com.zalsatec.base.annotations.Head;
import com.zalsatec.base.annotations.Id;
import com.zalsatec.base.annotations.Layout;
import com.zalsatec.classes.genneral.application.AppInitor;
import com.zalsatec.module.accounts.biz.LoginPagePresenter;
import com.zalsatec.module.accounts.biz.SwitchHostPresenter;
import com.zalsatec.module.accounts.biz.login.LoginWeChatPresenter;

import java.util.Arrays;
import java.util.List;

@Head(R.layout.layout_head)
@Layout(R.layout.activity_select_login)
public class LoginActivity extends BaseMvpActivity {
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    @Id(R.id.id_title)
    private TextView tvw_title;

    /**
     * ll_content and tv_switch_host are public, unlike the other bound views, so code outside this
     * class can reach them.
     */
    @Id(R.id.ll_content)
    public LinearLayout ll_content;

    @Click
    @Id(R.id.tv_login)
    private TextView tv_login;

    @Click
    @Id(R.id.tv_phone_login)
    private TextView tv_phone_login;

    @Click
    @Id(R.id.ll_wx_login)
    private LinearLayout ll_wx_login;
    @Click
    @Id(R.id.tv_select_register)
    private TextView tv_select_register;
    @Click
    @Id(R.id.tv_switch_host)
    public TextView tv_switch_host;


    /**
     * Each presenter is created with the activity and is the same instance that onClick calls.
     */
    private LoginWeChatPresenter loginWeChatPresenter = new LoginWeChatPresenter();
    private SwitchHostPresenter switchHostPresenter = new SwitchHostPresenter();
    private LoginPagePresenter loginPagePresenter = new LoginPagePresenter();

    @Override
    protected List<? extends BaseActBizPresenter> getLifeCyclePresenters() {
        // The list holds all three presenters, so each one is returned for the lifecycle, not only
        // the ones clicked.
        return Arrays.asList(loginPagePresenter, loginWeChatPresenter, switchHostPresenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvw_title.setText("登录");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.id_title_menu:
                // In this class the flag is set only on this path; it is set before finish so it
                // is already true when the screen underneath resumes.
                AppInitor.NEED_REFRESH_HOME = true;
                finish();
                break;
            case R.id.tv_login:
                loginPagePresenter.clickAccountLogin();
                break;
            case R.id.tv_phone_login:
                // Account login, phone login and register are three methods on one presenter, so
                // that presenter owns the navigation from this screen.
                loginPagePresenter.clickPhoneLogin();
                break;
            case R.id.tv_select_register:
                loginPagePresenter.clickRegister();
                break;
            case R.id.ll_wx_login:
                loginWeChatPresenter.weChatLogin();
                break;
            case R.id.tv_switch_host:
                // Host switching opens a popup instead of leaving the screen.
                switchHostPresenter.showPopupWindow();
                break;
            default:
                break;
        }
    }

}
