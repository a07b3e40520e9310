/*
 * Phone registration screen with phone, code, password and repeat-password fields. The get-code
 * button, Commit and the agreement link call RegisterPhonePresenter.getCode, clickRegister and
 * openAgreementDialog, while the title back button just finishes. The input fields and the
 * clickable views other than back are public, and the presenter is returned from
 * getLifeCyclePresenters.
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
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.module.accounts.biz.register.RegisterPhonePresenter;

import java.util.Arrays;
import java.util.List;

@Head(R.layout.layout_head)
@Layout(R.layout.activity_register_phone)
public class RegisterPhoneActivity extends BaseMvpActivity {

    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    @Id(R.id.id_title)
    private TextView tvw_title;

    @Id(R.id.edt_phone)
    public EditText edt_phone;

    @Id(R.id.edt_code)
    public EditText edt_code;

    @Click
    @Id(R.id.tv_getcode)
    public TextView tv_getcode;

    @Id(R.id.edt_pwd)
    public EditText edt_pwd;

    @Id(R.id.edt_again_pwd)
    public EditText edt_again_pwd;

    @Click
    @Id(R.id.tv_commit)
    public TextView tv_commit;

    @Click
    @Id(R.id.tv_agreement)
    public TextView tv_agreement;


    /**
     * Created with the activity, so the lifecycle list and onClick share one instance.
     */
    private RegisterPhonePresenter registerPhonePresenter = new RegisterPhonePresenter();

    @Override
    protected List<? extends BaseActBizPresenter> getLifeCyclePresenters() {
        return Arrays.asList(registerPhonePresenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No IME Go listener is set, so registering needs a tap on tv_commit.
        tvw_title.setText("注册");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.id_title_menu:
                // Back finishes directly, unlike RegisterAccountActivity, which hands back to its
                // presenter.
                finish();
                break;
            case R.id.tv_commit:
                registerPhonePresenter.clickRegister();
                break;
            case R.id.tv_getcode:
                // Getting a code and committing are separate calls; this class does not check
                // which came first.
                registerPhonePresenter.getCode();
                break;
            case R.id.tv_agreement:
                // The log line records that the tap reached this handler before the dialog is
                // asked for.
                MLog.d("AgreementDialog","click tv_agreement");
                registerPhonePresenter.openAgreementDialog();
                break;
            default:
                break;
        }
    }

}
