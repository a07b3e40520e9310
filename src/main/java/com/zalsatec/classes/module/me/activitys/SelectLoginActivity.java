/*
 * Entry screen offering account login, phone login, registration and WeChat login. The first three
 * only open other screens. WeChat login runs Umeng OAuth, and authListener passes the returned
 * token, unionid and openid to the presenter. The presenter answers through wechatLoginCall. If
 * the user has no phone number, it opens phone binding with the token. Otherwise it stores the
 * token and starts MainActivity.
 */
package com.zalsatec.classes.module.me.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.org.framework.classes.annotations.Click;
import com.cn.org.framework.classes.annotations.Head;
import com.cn.org.framework.classes.annotations.Id;
import com.cn.org.framework.classes.annotations.Layout;
import com.cn.org.framework.classes.utils.AlertDialogUtil;
import com.cn.org.framework.classes.utils.ToastUtil;
import com.zalsatec.R;
import com.zalsatec.classes.genneral.application.MApplication;
import com.zalsatec.classes.genneral.base.BaseActivity;
import com.zalsatec.classes.genneral.utils.SharedPrefrenceUtil;
import com.zalsatec.classes.module.home.activitys.MainActivity;
import com.zalsatec.classes.module.me.activitys.views.IPhoneLoginView;
import com.zalsatec.classes.module.me.presenter.PhoneLoginPresenter;
import com.zalsatec.classes.module.me.presenter.ipresenter.IPhoneLoginPresenter;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.json.JSONObject;

/**
 * 类说明:    登录方式选择
 *
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_select_login)
public class SelectLoginActivity extends BaseActivity implements IPhoneLoginView{


    @Click @Id(R.id.id_title_menu)        private ImageView            ivw_left;
    @Id(R.id.id_title)                    private TextView             tvw_title;
    @Click @Id(R.id.tv_login)             private TextView             tv_login;
    @Click @Id(R.id.tv_phone_login)       private TextView             tv_phone_login;
    @Click @Id(R.id.tv_select_register)   private TextView             tv_select_register;
    @Click @Id(R.id.ll_wx_login)          private LinearLayout         ll_wx_login;
    /**
     * Built in initPresenterComple; only the WeChat path uses it.
     */
    private IPhoneLoginPresenter iPhoneLoginPresenter;

    @Override
    public void initPresenterComple() {
        iPhoneLoginPresenter = new PhoneLoginPresenter(this,this);


    }

    @Override
    public void initView() {
        tvw_title.setText("登录");//标题
    }

    @Override
    public void onLick(View v) {
        super.onLick(v);
        switch (v.getId()) {
            case R.id.id_title_menu://返回
                finish();
                break;
            case R.id.tv_login://登录
                getToActivity(AccountLoginNextActivity.class,null);

                break;
            case R.id.tv_phone_login://手机号码登录
                Bundle rBundle = new Bundle();
                // Sets the phone screen's "type" extra to "login".
                rBundle.putString("type","login");
                getToActivity(PhoneLoginActivity.class,rBundle);

                break;
            case R.id.tv_select_register://注册
                getToActivity(SelectRegisterActivity.class,null);
                break;
            case R.id.ll_wx_login://微信登录
                // The outcome comes back asynchronously through authListener, not from this call.
                UMShareAPI.get(SelectLoginActivity.this).doOauthVerify(SelectLoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);


                break;

        }
    }

    @Override
    public void showMession(String mession) {
        ToastUtil.show(this,mession);
    }

    @Override
    public void onRequestStart() {
        AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true,
                "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);

    }

    /**
     * 微信授权
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {


        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            //access_token
            //openid：用户ID
            //unionid

            String access_token = map.get("access_token");
            String unionid = map.get("unionid");

            // A unionid from the auth result is saved for later; when it is absent, the last saved
            // one is used, or "" if none was ever saved.
            if(unionid!=null){
                SharedPrefrenceUtil.savePrefs(SelectLoginActivity.this,"unionid",unionid);
            }else{
                unionid =SharedPrefrenceUtil.loadOptionString(SelectLoginActivity.this,"unionid","");
            }
            String open_id = map.get("openid");
            // access_token and openid are passed as the map gives them and may be null if the keys
            // are missing.
            iPhoneLoginPresenter.wechatLogin(access_token,unionid,open_id);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            // An auth error only shows a toast, and a cancel does nothing, so the screen stays
            // ready for another try.
            showMession("授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {

        }
    };

    @Override
    public void wechatLoginCall(JSONObject mobileLoginCall) {
        // optString returns "" for a missing token, so the binding or save path still runs with an
        // empty token.
        String token = mobileLoginCall.optString("token");
        JSONObject jsonObject4= mobileLoginCall.optJSONObject("member_info");
        JSONObject jsonObject5= jsonObject4.optJSONObject("user_info");
        String  user_tel =  jsonObject5.optString("user_tel");

        // An empty user_tel sends the user to BindPhoneActivity with the token and isWechat=true,
        // and the token is not saved here.
        if(user_tel.equals("")){

            Bundle rBundle = new Bundle();
            rBundle.putString("token", token);
            rBundle.putBoolean("isWechat",true);
            getToActivity(BindPhoneActivity.class, rBundle);
        }else{
            // The token is stored under "sp_token_key" before MainActivity starts; this screen is
            // not finished.
            SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences, "sp_token_key", token);
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }

    }

    @Override
    public void isExistPhone(String mession) {

    }
}
