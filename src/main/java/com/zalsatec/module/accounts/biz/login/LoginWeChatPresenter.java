/*
 * Logs in through WeChat in two stages. weChatLogin starts the UMeng OAuth flow. When it
 * completes, the listener collects the access token, union id and open id and asks the model to
 * log in to the app server. weChatLoginCall then inspects the reply. A user without a phone number
 * is sent to bind one, carrying the token and an isWechat flag. A user with a number has the token
 * added to requests and saved, and the login screen closes.
 */
package com.zalsatec.module.accounts.biz.login;

import android.os.Bundle;

import com.cn.org.framework.classes.utils.ToastUtil;
import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.base.uiutile.ActivityStackMgr;
import com.zalsatec.basic.data.http.NetworkInitor;
import com.zalsatec.basic.data.sp.SPUtils;
import com.zalsatec.classes.genneral.application.AppInitor;
import com.zalsatec.module.accounts.activity.LoginActivity;
import com.zalsatec.module.me.activity.BindPhoneActivity;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.json.JSONObject;

public class LoginWeChatPresenter extends BaseActBizPresenter<LoginActivity, LoginWeChatModel> {
    @Override
    protected LoginWeChatModel getBizModel() {
        return new LoginWeChatModel();
    }

    public void weChatLogin() {
        UMShareAPI.get(mHostActivity).doOauthVerify(mHostActivity, SHARE_MEDIA.WEIXIN, authListener);
    }

    /**
     * onStart and onCancel do nothing, so a cancelled authorization leaves the screen unchanged
     * and shows no message.
     */
    public UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            String accessToken = data.get("access_token");
            String unionId = data.get("unionid");
            // A union id from WeChat is cached. When the result lacks one, the last cached id is
            // used, or an empty string if none was ever saved.
            if (unionId != null) {
                SPUtils.put("union_id", unionId);
            } else {
                unionId = (String) SPUtils.get("union_id", "");
            }
            String openId = data.get("openid");
            mModel.webChatLogin(accessToken, unionId, openId);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            ToastUtil.show(mHostActivity, "授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

        }
    };


    /**
     * 微信登陆返回
     */
    public void weChatLoginCall(JSONObject object) {
        String token = object.optString("token");
        JSONObject member_info = object.optJSONObject("member_info");
        JSONObject user_info = member_info.optJSONObject("user_info");
        // optString returns "" both for an empty and for a missing user_tel, so either case leads
        // to phone binding. On that path the token is passed along but not installed or saved, and
        // LoginActivity stays open.
        if (user_info.optString("user_tel").equals("")) {
            Bundle bundle = new Bundle();
            bundle.putString("token", token);
            bundle.putBoolean("isWechat", true);
            mHostActivity.launchActivity(BindPhoneActivity.class, bundle);
        } else {
            NetworkInitor.setGetParamsInterceptor("token", token);
            NetworkInitor.setPostParamsInterceptor("token", token);
            SPUtils.put("token_key", token);
            ActivityStackMgr.getInstance().finishActivityByName("LoginActivity");
            AppInitor.NEED_REFRESH_HOME = true;
            mHostActivity.finish();
        }
    }


}
