/*
 * Account registration screen with two sections, rl_check_account and rl_check_password, both
 * public as are the input fields. Next, Commit, the code image, the agreement link and the title
 * back button all call RegisterAccountPresenter, and the IME Go action on the code field also
 * calls clickRegister. The phone-register link leaves for CheckPhoneActivity with type "register".
 * The presenter is the one returned from getLifeCyclePresenters.
 */
package com.zalsatec.module.accounts.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsatec.R;
import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.base.activity.BaseMvpActivity;
import com.zalsatec.base.annotations.Click;
import com.zalsatec.base.annotations.Head;
import com.zalsatec.base.annotations.Id;
import com.zalsatec.base.annotations.Layout;
import com.zalsatec.module.accounts.biz.register.RegisterAccountPresenter;

import java.util.Arrays;
import java.util.List;

@Head(R.layout.layout_head)
@Layout(R.layout.activity_account_register)
public class RegisterAccountActivity extends BaseMvpActivity {
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    @Id(R.id.id_title)
    private TextView tvw_title;

    /**
     * This and rl_check_password are public layouts, so code outside this class can reach both
     * sections.
     */
    @Id(R.id.rl_check_account)
    public RelativeLayout rl_check_account;

    @Id(R.id.edt_account)
    public EditText edt_account;

    @Click
    @Id(R.id.tv_next)
    public TextView tv_next;

    @Id(R.id.rl_check_password)
    public RelativeLayout rl_check_password;

    @Id(R.id.edt_pwd)
    public EditText edt_pwd;

    @Id(R.id.edt_again_pwd)
    public EditText edt_again_pwd;

    @Id(R.id.edt_code)
    public EditText edt_code;

    @Click
    @Id(R.id.iv_showCode)
    public ImageView iv_showCode;

    @Click
    @Id(R.id.tv_commit)
    public TextView tv_commit;

    @Click
    @Id(R.id.tv_phone_register)
    private TextView tv_phone_register;

    @Click
    @Id(R.id.tv_agreement)
    public TextView tv_agreement;


    /**
     * Created with the activity and shared by the lifecycle list, onClick and the editor listener.
     */
    private RegisterAccountPresenter registerAccountPresenter = new RegisterAccountPresenter();

    @Override
    protected List<? extends BaseActBizPresenter> getLifeCyclePresenters() {
        return Arrays.asList(registerAccountPresenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvw_title.setText("注册");

        // Go on the code field registers directly, the same as pressing tv_commit.
        edt_code.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_GO:
                        // Any other IME action does nothing here.
                        registerAccountPresenter.clickRegister();
                        break;
                }
                // Returning false leaves the action unconsumed, so default editor handling still
                // runs.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.id_title_menu:
                // Back goes to the presenter instead of calling finish as the other screens do, so
                // whether the screen closes depends on clickBack.
                registerAccountPresenter.clickBack();
                break;
            case R.id.tv_next:
                // Next and Commit are separate presenter calls; this class does not enforce that
                // Next comes first.
                registerAccountPresenter.clickNext();
                break;
            case R.id.tv_commit:
                registerAccountPresenter.clickRegister();
                break;
            case R.id.iv_showCode:
                registerAccountPresenter.refVerifyCode();
                break;
            case R.id.tv_agreement:
                registerAccountPresenter.openAgreementDialog();
                break;
            case R.id.tv_phone_register:
                // With "register", CheckPhoneActivity shows the register title; any value other
                // than "login" would give the same title.
                Bundle bundle = new Bundle();
                bundle.putString("type", "register");
                launchActivity(CheckPhoneActivity.class, bundle);
                break;
            default:
                break;
        }
    }

}
