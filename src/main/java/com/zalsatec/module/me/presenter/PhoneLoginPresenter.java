/*
 * Handles the first phone-login screen: checking whether a mobile number is known, and logging in
 * with WeChat credentials. checkMobile sends request 1000 and passes the server's raw reply text
 * to isExistPhone. wechatLogin sends request 1001 and passes the reply, parsed as JSON, to
 * wechatLoginCall. Failures that carry an error bean show its message, and onBefore and onAfter
 * drive the view's loading state.
 */
package com.zalsatec.module.me.presenter;

import android.content.Context;

import com.cn.org.framework.classes.annotations.Filter;
import com.cn.org.framework.classes.annotations.HttpRespon;
import com.cn.org.framework.classes.annotations.Id;
import com.cn.org.framework.classes.annotations.Method;
import com.cn.org.framework.classes.base.ErrorBean;
import com.cn.org.framework.classes.base.ResponseBean;
import com.cn.org.framework.classes.config.AppBaseConfig;
import com.cn.org.framework.classes.http.bean.Parameter;
import com.zalsatec.classes.genneral.base.BasePresenterCompl;
import com.zalsatec.classes.genneral.filter.MJFilter;
import com.zalsatec.classes.genneral.http.OKHttpImple;
import com.zalsatec.module.me.activity.views.IPhoneLoginView;
import com.zalsatec.module.me.presenter.ipresenter.IPhoneLoginPresenter;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneLoginPresenter extends BasePresenterCompl implements IPhoneLoginPresenter {
    /**
     * 接口类
     */
    private IPhoneLoginView iPhoneLoginView;
    private Context context;

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1000)
    @Method(AppBaseConfig.Method.POST)
    private String rcheckMobile_URL = "/api.php";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1001)
    @Method(AppBaseConfig.Method.POST)
    private String wechatlogin_URL = "/api.php";

    public PhoneLoginPresenter(IPhoneLoginView iPhoneLoginView, Context context) {
        this.iPhoneLoginView = iPhoneLoginView;
        this.context = context;
    }

    @Override
    public void showErrorMsg(int requestId, ErrorBean errorBean) {

    }

    @Override
    public void showEmptyView(int requestId) {

    }

    @Override
    public void checkMobile(String mobile) {
        // Id 1000 pairs this call with rcheckMobile_URL and with the first branch of onCall.
        Parameter parameter = getParameter(1000, this);
        parameter.addBodyParameter("method", "System.Member.checkMobile");
        parameter.addBodyParameter("mobile", mobile);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void wechatLogin(String access_token, String unionid, String openid) {
        // Id 1001 pairs this call with wechatlogin_URL and with the second branch of onCall.
        Parameter parameter = getParameter(1001, this);
        parameter.addBodyParameter("method", "System.Login.loginByWchatToken");
        parameter.addBodyParameter("openid", openid);
        parameter.addBodyParameter("unionid", unionid);
        parameter.addBodyParameter("access_token", access_token);
        // is_uniapp and is_h5 are always sent as "1" alongside the three WeChat values.
        parameter.addBodyParameter("is_uniapp", "1");
        parameter.addBodyParameter("is_h5", "1");
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        if (responseBean.getId() == 1000) {
            // The reply is not parsed: whatever toString gives is handed over as is, and the view
            // decides what counts as an existing number.
            String isExistPhone = responseBean.getBean().toString();
            iPhoneLoginView.isExistPhone(isExistPhone);
        } else if (responseBean.getId() == 1001) {
            try {
                // If this text is not a JSON object, the catch only logs it and wechatLoginCall is
                // not called.
                JSONObject object = new JSONObject(responseBean.getBean().toString());
                iPhoneLoginView.wechatLoginCall(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFalue(int requestId, ErrorBean errorBean) {
        super.onFalue(requestId, errorBean);
        // A null errorBean shows nothing; otherwise its message is shown unchanged.
        if (errorBean != null) {
            iPhoneLoginView.showMession(errorBean.getMessage());
        }
    }

    @Override
    public void onBefore(int requestId) {
        super.onBefore(requestId);
        // Every request, whatever its id, turns on the view's loading state.
        iPhoneLoginView.onRequestStart();
    }

    @Override
    public void onAfter(int requestId) {
        super.onAfter(requestId);
        iPhoneLoginView.onRequestEnd();
    }
}
