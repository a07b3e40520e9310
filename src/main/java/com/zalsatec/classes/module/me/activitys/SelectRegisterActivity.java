/*
 * Shows a screen for choosing how to register, under the shared header layout. The title is set to
 * the register label, the header's menu icon closes the screen, and each of the two options opens
 * a different registration screen. The framework annotations bind the view fields, and taps on
 * views marked @Click reach onLick, where the clicked view's id picks the action.
 */
package com.zalsatec.classes.module.me.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.org.framework.classes.annotations.Click;
import com.cn.org.framework.classes.annotations.Head;
import com.cn.org.framework.classes.annotations.Id;
import com.cn.org.framework.classes.annotations.Layout;
import com.zalsatec.R;
import com.zalsatec.classes.genneral.base.BaseActivity;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_select_register)
public class SelectRegisterActivity extends BaseActivity{

    @Id(R.id.id_title)
    private TextView tvw_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;
    @Click
    @Id(R.id.tv_account_register)
    private TextView tv_account_register;
    @Click
    @Id(R.id.tv_phone_register)
    private TextView tv_phone_register;
    @Override
    public void initView() {

        tvw_title.setText("注册");

    }

    @Override
    public void initPresenterComple() {

    }

    @Override
    public void onLick(View v) {
        super.onLick(v);
        switch (v.getId()) {
            case R.id.id_title_menu:

                finish();
                break;

            case R.id.tv_account_register:
                // Account registration opens its screen with no extras, so the bundle argument is
                // null.
                getToActivity(AccountRegisterActivity.class,null);
                break;

            case R.id.tv_phone_register:
                // Phone registration reuses PhoneLoginActivity and passes a "type" extra of
                // "register" in the bundle, while account registration passes nothing.
                Bundle bundle=new Bundle();
                bundle.putString("type","register");
                getToActivity(PhoneLoginActivity.class,bundle);
                break;


            default:
                break;
        }

    }
}
