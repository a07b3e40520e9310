/*
 * Second step of phone login, where the user enters an SMS code. The number comes from the "phone"
 * extra. Tapping tv_getcode starts a 60-second countdown and asks the presenter to send a code.
 * The presenter reports the send record id through setRecordId and can stop the countdown early
 * through cancelTimer. Tapping tv_login sends the number, the entered code and that record id to
 * the presenter's login.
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
import com.zalsatec.classes.genneral.utils.TimeCount;
import com.zalsatec.classes.module.me.activitys.views.IPhoneLoginNextView;
import com.zalsatec.classes.module.me.presenter.PhoneLoginNextPresenter;
import com.zalsatec.classes.module.me.presenter.ipresenter.IPhoneLoginNextPresenter;

/**
 * 手机号登录：验证码Activity
 * ***/
@Head(R.layout.activity_head)
@Layout(R.layout.activity_phone_login_next)
public class PhoneLoginNextActivity extends BaseActivity implements IPhoneLoginNextView {

    @Id(R.id.id_title)
    private TextView tvw_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    @Click
    @Id(R.id.tv_getcode)
    private TextView tv_getcode;
    @Click
    @Id(R.id.tv_login)
    private TextView tv_login;
    @Id(R.id.edt_phone)
    private EditText edt_phone;
    @Id(R.id.edt_code)
    private EditText edt_code;

    private IPhoneLoginNextPresenter iPhoneLoginNextPresenter;

    /**
     * A new TimeCount replaces the old one on every code request; cancelTimer stops only the
     * latest.
     */
    private TimeCount timeCount;
    private String phone;  //手机号
    /**
     * Null until the presenter calls setRecordId, and login is still sent with whatever value it
     * holds.
     */
    private String recordId;  //发送验证码的记录id

    /***
     * 倒计时结束
     * **/
    @Override
    public void cancelTimer() {
        // timeCount is null until the first code request, so the method does nothing before then.
        if (timeCount!=null) {
            // onFinish is called directly before cancel, so TimeCount's end handling runs when the
            // count is stopped early.
            timeCount.onFinish();
            timeCount.cancel();
        }
    }

    @Override
    public void setRecordId(String massage) {
        this.recordId=massage;
    }

    @Override
    public void initPresenterComple() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // This extra, not edt_phone, supplies the number for both the code request and login;
            // edt_phone is only handed to TimeCount.
            phone=bundle.getString("phone");
        }
        iPhoneLoginNextPresenter=new PhoneLoginNextPresenter(this,this);
    }

    @Override
    public void initView() {
        tvw_title.setText("登录");
    }

    @Override
    public void onLick(View v) {
        super.onLick(v);
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.tv_getcode:
                getCode();
                break;
            case R.id.tv_login:
                if(checkLogin()) {
                    iPhoneLoginNextPresenter.login(phone,edt_code.getText().toString().trim(),recordId);
                }
                break;
        }
    }

    /***
     * 登录验证
     * **/
    private boolean checkLogin(){
        // Only an empty code blocks login; the record id and number are not checked here.
        if(StringUtil.isEmpty(edt_code.getText().toString().trim())){
            showMession("请输入验证码");
            return false;
        }
        return true;
    }

    /***
     * 获取验证码
     * **/
    private void getCode(){
        // 60000 ms in total with a tick every 1000 ms gives 60 one-second steps. The countdown
        // starts before the request, so it keeps running unless the presenter calls cancelTimer.
        timeCount = new TimeCount(60000L, 1000L, tv_getcode, edt_phone);
        timeCount.startTime();
        iPhoneLoginNextPresenter.getCode(phone);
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
