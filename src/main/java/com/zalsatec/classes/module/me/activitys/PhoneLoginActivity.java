/*
 * First step of phone login or registration. The "type" extra picks the mode, the entered number
 * is sent to the presenter's checkMobile, and the presenter answers through isExistPhone. For
 * login, an existing number goes on to the code screen. For registration, only a new number goes
 * on to the register screen, and the other case shows a message.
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
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.classes.module.me.activitys.views.IPhoneLoginView;
import com.zalsatec.classes.module.me.presenter.PhoneLoginPresenter;
import com.zalsatec.classes.module.me.presenter.ipresenter.IPhoneLoginPresenter;

import org.json.JSONObject;

/**
 * 输入手机号(登录，注册）
 * ***/
@Head(R.layout.activity_head)
@Layout(R.layout.activity_phone_login)
public class PhoneLoginActivity extends BaseActivity implements IPhoneLoginView {

    @Id(R.id.id_title)
    private TextView tvw_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    @Click
    @Id(R.id.tv_next)
    private TextView tv_next;
    @Id(R.id.edt_phone)
    private EditText edt_phone;

    private IPhoneLoginPresenter iPhoneLoginPresenter;

    /**
     * Holds "login" for login mode; any other value, including a missing extra, means registration
     * mode.
     */
    private String type;

    /**
     * The presenter passes the text "true" when the number exists; any other value, including
     * null, counts as not existing.
     */
    @Override
    public void isExistPhone(String massage) {
        Bundle bundle=new Bundle();
        // The trimmed number goes to both next screens under "phone", the key
        // PhoneLoginNextActivity reads.
        bundle.putString("phone",edt_phone.getText().toString().trim());
        // Login needs an existing number, while registration needs a new one, so the same answer
        // leads to opposite results.
        if("login".equals(type)) {
            if("true".equals(massage)){
                getToActivity(PhoneLoginNextActivity.class,bundle);
            }else{
                showMession("该手机号不存在");
            }
        }else{
            if("true".equals(massage)){
                showMession("该手机号已存在");
            }else{
                getToActivity(PhoneRegisterNextActivity.class,bundle);
            }
        }
    }

    @Override
    public void wechatLoginCall(JSONObject obj) {

    }

    @Override
    public void initPresenterComple() {
        iPhoneLoginPresenter=new PhoneLoginPresenter(this,this);
    }

    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getString("type");
        }
        if("login".equals(type)) {
            tvw_title.setText("登录");
        }else{
            tvw_title.setText("注册");
        }
    }

    @Override
    public void onLick(View v) {
        super.onLick(v);

        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.tv_next://下一步
                // Only an empty entry is rejected here; the trimmed text is what the presenter
                // checks.
                if(!StringUtil.isEmpty(edt_phone.getText().toString().trim())) {
                    iPhoneLoginPresenter.checkMobile(edt_phone.getText().toString().trim());
                }else{
                    showMession("请输入手机号");
                }
                break;
        }
    }

    @Override
    public void showMession(String massage) {
        ToastUtil.show(this,massage);
    }

    @Override
    public void onRequestStart() {
        AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }
}
