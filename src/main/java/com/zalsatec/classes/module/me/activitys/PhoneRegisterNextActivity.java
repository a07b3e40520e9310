/*
 * Collects a verification code and a password typed twice for the phone number passed in the
 * launching Intent's "phone" extra, then hands them to the presenter to register that number. The
 * presenter is built in initPresenterComple and is asked for the registration agreement straight
 * away. It reports back through setRecordId, cancelTimer, showMession and the request start and
 * end hooks. The recordId it delivers is sent with the registration and stays null until
 * delivered. edt_phone is only handed to the countdown; the number that is requested and
 * registered is the extra.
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
import com.zalsatec.classes.module.me.activitys.views.IPhoneRegisterNextView;
import com.zalsatec.classes.module.me.presenter.PhoneRegisterNextPresenter;
import com.zalsatec.classes.module.me.presenter.ipresenter.IPhoneRegisterNextPresenter;

/**
 * 类说明:    手机号码注册界面
 *
 *  */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_phone_register_next)
public class PhoneRegisterNextActivity extends BaseActivity implements IPhoneRegisterNextView{


    @Click @Id(R.id.id_title_menu) private ImageView            ivw_left;
    @Id(R.id.id_title)             private TextView             tvw_title;
    @Click @Id(R.id.tv_commit)     private TextView             tv_commit;
    @Click @Id(R.id.tv_getcode)    private TextView             tv_getcode;
    @Id(R.id.edt_pwd)              private EditText             edt_pwd;
    @Id(R.id.edt_again_pwd)        private EditText             edt_again_pwd;
    @Id(R.id.edt_phone)            private EditText             edt_phone;
    @Id(R.id.edt_code)             private EditText             edt_code;
    @Click @Id(R.id.tv_agreement)  private TextView             tv_agreement;
    private IPhoneRegisterNextPresenter iPhoneRegisterNextPresenter;
    /**
     * phone comes only from the Intent extra and stays null when there are no extras; recordId is
     * filled only by setRecordId.
     */
    private String phone,recordId;
    /**
     * A new instance replaces this one on every code request, so cancelTimer only reaches the
     * latest countdown.
     */
    private TimeCount timeCount;//倒计时

    @Override
    public void initPresenterComple() {
        Bundle rBundle = getIntent().getExtras();
        if (rBundle != null) {
            phone = rBundle.getString("phone");
        }
        // Every click case except back uses the presenter, so it has to exist before onLick runs.
        iPhoneRegisterNextPresenter = new PhoneRegisterNextPresenter(this,this);
        //注册协议
        iPhoneRegisterNextPresenter.registerAgreement();

    }

    @Override
    public void initView() {
        tvw_title.setText("注册");//标题
    }

    @Override
    public void onLick(View v) {
        super.onLick(v);
        switch (v.getId()) {
            case R.id.id_title_menu://返回
                finish();
                break;
            case R.id.tv_getcode:
                getCode();
                break;
            case R.id.tv_commit:
                // Registration is sent only after the local checks pass; the password is trimmed
                // but the code is sent untrimmed, and recordId may still be null.
                if(checkRegister()){
                    //注册
                    iPhoneRegisterNextPresenter.mobileRegister(phone,edt_pwd.getText().toString() .trim() ,edt_code.getText().toString(),recordId);
                }
                break;
            case R.id.tv_agreement:
                iPhoneRegisterNextPresenter.showAgreementDialogDialog();

                break;

        }
    }
    //检查注册信息
    private boolean checkRegister(){
        // The checks stop at the first failure, so only one toast shows; with both code and
        // password empty, only the code message appears. The two passwords are compared after
        // trimming, so "abc " and "abc" count as equal.
        if(StringUtil.isEmpty(edt_code.getText().toString().trim())){
            showMession("请输入验证码");
            return false;
        }else if(StringUtil.isEmpty(edt_pwd.getText().toString().trim())){
            showMession("请输入密码");
            return false;
        }else if(StringUtil.isEmpty(edt_again_pwd.getText().toString().trim())){
            showMession("请输入确认密码");
            return false;
        }else if(!edt_pwd.getText().toString().trim().equals( edt_again_pwd.getText().toString().trim())){
            showMession("输入的密码和确认密码不一致");
            return  false;
        }
        return true;
    }


    //获取验证码
    private void getCode(){
        // Each press builds a countdown with a 60000 ms total and a 1000 ms step; an earlier
        // countdown is not cancelled here.
        timeCount = new TimeCount(60000, 1000, tv_getcode, edt_phone);
        timeCount.startTime();
        //请求获取验证码
        iPhoneRegisterNextPresenter.getCode(phone);
    }


    @Override
    public void setRecordId(String recordId) {


        // Kept for the next commit, which passes it to mobileRegister.
        this.recordId = recordId;
    }

    @Override
    public void cancelTimer() {

        // The null check covers a stop request that arrives before any code was asked for;
        // onFinish runs before cancel so the countdown's end handling also runs on an early stop.
        if (timeCount != null) {
            timeCount.onFinish();
            timeCount.cancel();
        }
    }

    @Override
    public void showMession(String mession) {
        ToastUtil.show(this,mession);
    }

    @Override
    public void onRequestStart() {
        // The progress dialog stays up until the presenter calls onRequestEnd.
        AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true,
                "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);

    }
}
