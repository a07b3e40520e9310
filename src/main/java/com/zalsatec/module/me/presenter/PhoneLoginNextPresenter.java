/*
 * Drives the second phone-login step: requesting an SMS code and then logging in with it. getCode
 * sends request 1002 and hands the returned record_id to the view. login sends request 1001 with
 * the account, the code and a record_id, so the code request has to come first for a record_id to
 * exist. A successful login stores the token and opens MainActivity. A rejected login or a failed
 * request shows a message through the view, and onBefore and onAfter drive its loading state.
 */
package com.zalsatec.module.me.presenter;

import android.content.Context;
import android.content.Intent;

import com.cn.org.framework.classes.annotations.Filter;
import com.cn.org.framework.classes.annotations.HttpRespon;
import com.cn.org.framework.classes.annotations.Id;
import com.cn.org.framework.classes.annotations.Method;
import com.cn.org.framework.classes.base.ErrorBean;
import com.cn.org.framework.classes.base.ResponseBean;
import com.cn.org.framework.classes.config.AppBaseConfig;
import com.cn.org.framework.classes.http.bean.Parameter;
import com.zalsatec.basic.data.http.NetworkInitor;
import com.zalsatec.basic.data.sp.SPUtils;
import com.zalsatec.classes.genneral.base.BasePresenterCompl;
import com.zalsatec.classes.genneral.filter.MJFilter;
import com.zalsatec.classes.genneral.http.OKHttpImple;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.module.home.activitys.MainActivity;
import com.zalsatec.module.me.activity.views.IPhoneLoginNextView;
import com.zalsatec.module.me.presenter.ipresenter.IPhoneLoginNextPresenter;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneLoginNextPresenter extends BasePresenterCompl implements IPhoneLoginNextPresenter {
    /**
     * 接口类
     */
    private IPhoneLoginNextView iPhoneLoginNextView;
    private Context context;

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1002)
    @Method(AppBaseConfig.Method.POST)
    private String sendDynamicCode_URL = "/api.php";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1001)
    @Method(AppBaseConfig.Method.POST)
    private String login = "/api.php";

    public PhoneLoginNextPresenter(IPhoneLoginNextView iPhoneLoginNextView, Context context) {
        this.iPhoneLoginNextView = iPhoneLoginNextView;
        this.context = context;
    }

    @Override
    public void showErrorMsg(int requestId, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int requestId) {

    }

    @Override
    public void getCode(String account) {
        // 1002 matches sendDynamicCode_URL. The SMS request uses key register_validate and type
        // sms, the same values PhoneRegisterNextPresenter.getCode sends.
        Parameter parameter = getParameter(1002, this);
        parameter.addBodyParameter("method", "System.Send.sendDynamicCode");
        parameter.addBodyParameter("account", account);
        parameter.addBodyParameter("key", "register_validate");
        parameter.addBodyParameter("type", "sms");
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void login(String username, String code, String record_id) {
        // 1001 matches the login field and the token branch in onCall.
        Parameter parameter1 = getParameter(1001, this);
        parameter1.addBodyParameter("method", "System.Login.mobileLoginAPI");
        parameter1.addBodyParameter("account", username);
        parameter1.addBodyParameter("code", code);
        // record_id is the value paired with the code, which onCall delivered to the view from the
        // 1002 reply.
        parameter1.addBodyParameter("record_id", record_id);
        OKHttpImple.getInstance().execute(parameter1);
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        try {
            // One try block covers both ids, so malformed JSON in either reply is only logged and
            // the view gets no call.
            if (responseBean.getId() == 1001) {
                JSONObject object = new JSONObject(responseBean.getBean().toString());
                // Any code other than -1 with a non-empty token counts as success.
                if (object.optInt("code") != -1 && !StringUtil.isEmpty(object.optString("token"))) {
                    String token = object.optString("token");
                    // The token is set on both interceptors and saved under token_key before
                    // MainActivity starts, so it is already in place when the next screen runs.
                    NetworkInitor.setGetParamsInterceptor("token", token);
                    NetworkInitor.setPostParamsInterceptor("token", token);
                    SPUtils.put("token_key", token);
                    Intent intent = new Intent(context, MainActivity.class);
                    context.startActivity(intent);
                } else {
                    // optString gives an empty string when message is missing, so the view can
                    // receive "".
                    String message = object.optString("message");
                    iPhoneLoginNextView.showMession(message);
                }

            } else if (responseBean.getId() == 1002) {
                JSONObject object = new JSONObject(responseBean.getBean().toString());
                // A reply without record_id yields "" here, and that empty value is still passed
                // to the view.
                String recordId = object.optString("record_id");
                iPhoneLoginNextView.setRecordId(recordId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFalue(int requestId, ErrorBean errorBean) {
        super.onFalue(requestId, errorBean);
        if (errorBean != null) {
            iPhoneLoginNextView.showMession(errorBean.getMessage());
            // The timer is cancelled on any failed request that has an error bean, for login as
            // well as for the code request. A null errorBean leaves both the message and the timer
            // untouched.
            iPhoneLoginNextView.cancelTimer();
        }
    }

    @Override
    public void onBefore(int requestId) {
        super.onBefore(requestId);
        iPhoneLoginNextView.onRequestStart();
    }

    @Override
    public void onAfter(int requestId) {
        super.onAfter(requestId);
        iPhoneLoginNextView.onRequestEnd();
    }
}
