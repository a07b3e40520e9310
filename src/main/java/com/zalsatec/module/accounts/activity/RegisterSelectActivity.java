/*
 * Registration chooser that opens either account registration or the phone check screen. It has no
 * presenter and no getLifeCyclePresenters override in this class; all navigation happens in
 * onClick. The title back button finishes the screen.
 */
package com.zalsatec.module.accounts.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.base.activity.BaseMvpActivity;
import com.zalsatec.base.annotations.Click;
import com.zalsatec.base.annotations.Head;
import com.zalsatec.base.annotations.Id;
import com.zalsatec.base.annotations.Layout;

@Head(R.layout.layout_head)
@Layout(R.layout.activity_select_register)
public class RegisterSelectActivity extends BaseMvpActivity {
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    @Id(R.id.id_title)
    private TextView tvw_title;

    @Click
    @Id(R.id.tv_account_register)
    private TextView tv_account_register;

    @Click
    @Id(R.id.tv_phone_register)
    private TextView tv_phone_register;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title is fixed; no Intent extras are read.
        tvw_title.setText("注册");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.tv_account_register:
                // Account registration is launched with no extras.
                launchActivity(RegisterAccountActivity.class);
                break;
            case R.id.tv_phone_register:
                // Same bundle that RegisterAccountActivity builds for its phone link, so
                // CheckPhoneActivity shows the register title either way.
                Bundle bundle = new Bundle();
                bundle.putString("type", "register");
                launchActivity(CheckPhoneActivity.class, bundle);
                break;
            default:
                break;
        }
    }

}
