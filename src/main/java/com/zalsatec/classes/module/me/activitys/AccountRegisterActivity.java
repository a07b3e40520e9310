/*
 * First step of registration. It collects an account name and starts AccountRegisterNextActivity
 * with it under the "account" extra. Alternatively, it opens PhoneLoginActivity with "type" set to
 * "register". No presenter is used, so initPresenterComple is empty.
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
import com.cn.org.framework.classes.utils.ToastUtil;
import com.zalsatec.R;
import com.zalsatec.classes.genneral.base.BaseActivity;
import com.zalsatec.classes.genneral.utils.StringUtil;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_account_register)
public class AccountRegisterActivity extends BaseActivity {

    @Id(R.id.id_title)
    private TextView tvw_title;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    @Click
    @Id(R.id.tv_next)
    private TextView tv_next;

    @Id(R.id.edt_account)
    private EditText edt_account;

    @Click
    @Id(R.id.tv_phone_register)
    private TextView tv_phone_register;

    @Override
    public void initPresenterComple() {

    }

    @Override
    public void initView() {
        // 标题
        tvw_title.setText("注册");
    }

    @Override
    public void onLick(View view) {
        super.onLick(view);
        switch (view.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.tv_next:
                // The account is trimmed before the check and again before it is sent. Surrounding
                // spaces never reach the next screen.
                if (!StringUtil.isEmpty(edt_account.getText().toString().trim())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("account", edt_account.getText().toString().trim());
                    getToActivity(AccountRegisterNextActivity.class, bundle);
                } else {
                    showMession("请输入账号");
                }
                break;
            case R.id.tv_phone_register:
                // Starts the phone flow, passing "register" under "type" so PhoneLoginActivity
                // receives the purpose of the visit.
                Bundle bundle = new Bundle();
                bundle.putString("type", "register");
                getToActivity(PhoneLoginActivity.class, bundle);
                break;
        }
    }

    /**
     * Shows validation messages as a toast.
     */
    public void showMession(String message) {
        ToastUtil.show(this, message);
    }
}
