/*
 * Phone binding screen that checks an image captcha, requests an SMS code, and then submits the
 * phone number, SMS code and token. initPresenterComple draws the first captcha, reads the phone,
 * WeChat flag and token from the launch extras, and creates the presenter. getCode starts a
 * 60-second countdown and calls check. The presenter passes a record id back through setRecordId
 * and can stop the countdown through cancelTimer. modify sends that record id along with the form
 * values to modifyPhone.
 */
package com.zalsatec.module.me.activity;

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
import com.zalsatec.basic.data.sp.SPUtils;
import com.zalsatec.classes.genneral.base.BaseActivity;
import com.zalsatec.classes.genneral.dialog.AlertDialogUtil;
import com.zalsatec.classes.genneral.utils.CodeUtil;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.classes.genneral.utils.TimeCount;
import com.zalsatec.module.me.activity.views.IBindPhoneView;
import com.zalsatec.module.me.presenter.BindPhonePresenter;
import com.zalsatec.module.me.presenter.ipresenter.IBindPhonePresenter;

/**
 * 绑定手机号页面
 */
@Head(value = R.layout.layout_head)
@Layout(value = R.layout.activity_bind_phone)
public class BindPhoneActivity extends BaseActivity implements IBindPhoneView {

    private IBindPhonePresenter iBindPhonePresenter;

    @Click
    @Id(value = R.id.id_title_menu)
    private ImageView ivw_left;
    @Id(value = R.id.id_title)
    private TextView tvw_title;

    //电话
    @Id(value = R.id.edt_phone)
    private EditText edt_phone;
    //验证码
    @Id(value = R.id.edt_code)
    private EditText edt_code;
    @Id(value = R.id.iv_showCode)
    @Click
    private ImageView iv_showCode;
    //短信验证码
    @Id(value = R.id.edt_phone_code)
    private EditText edt_phone_code;
    @Id(value = R.id.tv_getcode)
    @Click
    private TextView tv_getcode;
    @Id(value = R.id.tv_save)
    @Click
    private TextView tv_save;

    /**
     * Created again on each accepted getCode. It stays null until the first one, which is why
     * cancelTimer checks for null.
     */
    private TimeCount timeCount;
    private String phone;
    /**
     * Set only by setRecordId. If modify runs before that callback, it passes null.
     */
    private String recordId;

    /**
     * Kept in lower case and compared with the lower-cased input, so typing "AB3X" matches a drawn
     * "aB3x".
     */
    private String realCode;
    String token;
    /**
     * Selects where the token comes from. It stays false when there are no extras or no "isWechat"
     * key.
     */
    Boolean isWeChatLogin = false;


    @Override
    public void initPresenterComple() {
        // The bitmap is created before reading the code, the same order used when the image is
        // tapped, so realCode describes the picture on screen.
        iv_showCode.setImageBitmap(CodeUtil.getInstance().createBitmap());
        realCode = CodeUtil.getInstance().getCode().toLowerCase();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            phone = bundle.getString("phone");
            if (!StringUtil.isEmpty(phone)) {
                edt_phone.setText(phone);
            }
            // A WeChat login carries its token in the extras. Otherwise the stored "token_key"
            // value is used, defaulting to an empty string. With no extras at all, token stays
            // null.
            isWeChatLogin = bundle.getBoolean("isWechat", false);
            if(isWeChatLogin){
                token = bundle.getString("token");
            }else{
                token = (String) SPUtils.get("token_key", "");
            }
        }

        iBindPhonePresenter = new BindPhonePresenter(this, this);
    }

    @Override
    public void initView() {
        tvw_title.setText("绑定手机号");
    }


    @Override
    public void onLick(View v) {
        super.onLick(v);
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.iv_showCode:
                // Tapping the image redraws it and replaces realCode, so a code typed for the old
                // picture no longer matches.
                iv_showCode.setImageBitmap(CodeUtil.getInstance().createBitmap());
                realCode = CodeUtil.getInstance().getCode().toLowerCase();
                break;
            case R.id.tv_getcode:
                getCode();
                break;
            case R.id.tv_save:
                modify();
                break;
        }
    }

    private void modify() {
        if (StringUtil.isEmpty(edt_phone.getText().toString().trim())) {
            showMession("手机号不能为空");
            return;
        }
        if (!StringUtil.isMobileNO(edt_phone.getText().toString().trim())) {
            showMession("您输入的手机号码不正确，请确认手机号码");
            return;
        }
        if (StringUtil.isEmpty(edt_phone_code.getText().toString().trim())) {
            showMession("动态码不能为空");
            return;
        }
        // The phone number's format is checked here before the request is sent.
        iBindPhonePresenter.modifyPhone(edt_phone.getText().toString().trim(), recordId, edt_phone_code.getText().toString().trim(), token, isWeChatLogin);
    }

    private void getCode() {
        if (StringUtil.isEmpty(edt_phone.getText().toString().trim())) {
            showMession("手机号不能为空");
            return;
        }
        if (StringUtil.isEmpty(edt_code.getText().toString().trim())) {
            showMession("验证码不能为空");
            return;
        }
        if (!realCode.equals(edt_code.getText().toString().trim().toLowerCase())) {
            showMession("验证码不正确");
            return;
        }

        // 60000 ms with 1000 ms ticks gives sixty one-second ticks. The countdown starts before
        // check is sent, so it runs even if that request later fails, unless cancelTimer stops it.
        timeCount = new TimeCount(60000L, 1000L, tv_getcode, edt_phone);
        timeCount.startTime();
        iBindPhonePresenter.check(edt_phone.getText().toString().trim());
    }

    @Override
    public void setRecordId(String recordId) {
        this.recordId = recordId;

    }

    @Override
    public void cancelTimer() {
        if (timeCount != null) {
            // onFinish is called by hand before cancel, so the timer's end handling runs
            // immediately instead of when the countdown would have ended.
            timeCount.onFinish();
            timeCount.cancel();
        }
    }

    @Override
    public void showMession(String mession) {
        ToastUtil.show(this, mession);
    }

    @Override
    public void onRequestStart() {
        AlertDialogUtil.showProgressDlg(BindPhoneActivity.this, "请稍后...", true);

    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg();
    }


}
