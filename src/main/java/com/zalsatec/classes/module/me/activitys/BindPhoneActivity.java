/*
 * Binds a phone number to the account in two steps. First, a locally drawn image captcha must be
 * typed correctly before an SMS code is requested. That request starts a 60-second countdown on
 * the send button and asks the presenter to check the number, which later hands back a record id
 * through setRecordId. Saving then sends the number, that record id, the SMS code and a token to
 * the presenter. The token comes from the extras after a WeChat login and from stored preferences
 * otherwise.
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
import com.zalsatec.classes.genneral.utils.CodeUtil;
import com.zalsatec.classes.genneral.utils.SharedPrefrenceUtil;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.classes.genneral.utils.TimeCount;
import com.zalsatec.classes.module.me.activitys.views.IBindPhoneView;
import com.zalsatec.classes.module.me.presenter.BindPhonePresenter;
import com.zalsatec.classes.module.me.presenter.ipresenter.IBindPhonePresenter;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_bind_phone)
public class BindPhoneActivity extends BaseActivity implements IBindPhoneView{
    @Id(R.id.id_title)
    private TextView tvw_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;
    @Click
    @Id(R.id.tv_save)
    private TextView tv_save;
    @Click
    @Id(R.id.tv_getcode)
    private TextView tv_getcode;
    @Id(R.id.edt_phone)
    private EditText edt_phone;
    @Id(R.id.edt_code)
    private EditText edt_code;
    @Click
    @Id(R.id.iv_showCode)
    private ImageView iv_showCode;
    @Id(R.id.edt_phone_code)
    private EditText edt_phone_code;


    private IBindPhonePresenter iBindPhonePresenter;
    /**
     * Expected captcha text, lowercased so the typed entry can be compared without regard to case.
     */
    private String realCode;
    /**
     * recordId stays null until the presenter calls setRecordId after a code request, and modify
     * sends whatever value it holds.
     */
    private String recordId,phone;
    private TimeCount timeCount;
    String token;
    /**
     * Stays false, and token stays null, when the activity is started without extras.
     */
    Boolean isWeChatLogin= false;

    @Override
    public void initPresenterComple() {
        iv_showCode.setImageBitmap(CodeUtil.getInstance().createBitmap());
        // Here and when the image is tapped, the code is read right after a new bitmap is drawn
        // and is stored lowercased.
        realCode = CodeUtil.getInstance().getCode().toLowerCase();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            phone = bundle.getString("phone");
            if (!StringUtil.isEmpty(phone)) {
                edt_phone.setText(phone);
            }
            isWeChatLogin = bundle.getBoolean("isWechat",false);
            // A WeChat login supplies its token in the extras; otherwise the stored session token
            // is used.
            if (isWeChatLogin){
                token = bundle.getString("token");
            }else {
                token = SharedPrefrenceUtil.getToken();
            }
        }

        iBindPhonePresenter = new BindPhonePresenter(this,this);
    }

    @Override
    public void initView() {
        tvw_title.setText("绑定手机号");
    }

    @Override
    public void onLick(View v) {
        super.onLick(v);
        switch (v.getId()){
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.tv_getcode:
                getCode();
                break;
            case R.id.tv_save:
                modify();
                break;
            case R.id.iv_showCode:
                iv_showCode.setImageBitmap(CodeUtil.getInstance().createBitmap());
                realCode = CodeUtil.getInstance().getCode().toLowerCase();
                break;
            default:
                break;
        }
    }

    private void modify() {
        // Saving checks only the phone format and a non-empty SMS code; the image captcha is
        // checked only before a code is sent.
        if (StringUtil.isEmpty(edt_phone.getText().toString().trim())){
            showMession("手机号不能为空");
            return;
        }
        if (!StringUtil.isMobileNO(edt_phone.getText().toString().trim())) {
            showMession("您输入的手机号码不正确，请确认手机号码");
            return;
        }
        if (StringUtil.isEmpty(edt_phone_code.getText().toString().trim())){
            showMession("动态码不能为空");
            return;
        }
        iBindPhonePresenter.modifyPhone(edt_phone.getText().toString().trim(),recordId,edt_phone_code.getText().toString().trim(),token,isWeChatLogin);
    }



    private void getCode() {
        /*手机号为空*/

        if (StringUtil.isEmpty(edt_phone.getText().toString().trim())){
            showMession("手机号不能为空");
            return;
        }
        /*验证码为空*/
        if (StringUtil.isEmpty(edt_code.getText().toString().trim())){
            showMession("验证码不能为空");
            return;
        }
        /*验证码错误*/
        if (!realCode.equals(edt_code.getText().toString().trim().toLowerCase())){
            showMession("验证码不正确");
            return;
        }
        // Counts down 60000 ms in 1000 ms steps. It starts before the presenter call, so the
        // button is already counting while the check runs.
        timeCount = new TimeCount(60000L, 1000L, tv_getcode, edt_phone);//构造CountDownTimer对象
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
            // Runs the finish handler right away so the button returns to its end state, then
            // cancels the timer; nothing happens if no code was ever requested.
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
        AlertDialogUtil.showProgressDlg(this,R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }

}
