/*
 * Logs a user in with a username and password. On success it stores the returned token and opens
 * the main screen. login posts one request tagged 1001, and onCall reads the JSON reply: code 1
 * means success, and any other code shows the server's message in the view. Transport failures
 * arrive through onFalue, and onBefore and onAfter bracket every request with the view's loading
 * state.
 */
package com.zalsatec.classes.module.me.presenter;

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
import com.zalsatec.classes.genneral.application.MApplication;
import com.zalsatec.classes.genneral.base.BasePresenterCompl;
import com.zalsatec.classes.genneral.filter.MJFilter;
import com.zalsatec.classes.genneral.http.OKHttpImple;
import com.zalsatec.classes.genneral.utils.SharedPrefrenceUtil;
import com.zalsatec.classes.module.home.activitys.MainActivity;
import com.zalsatec.classes.module.me.activitys.views.IAccountLoginNextView;
import com.zalsatec.classes.module.me.presenter.ipresenter.IAccountLoginNextPresenter;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountLoginNextPresenter extends BasePresenterCompl implements IAccountLoginNextPresenter{


    @Id(value = 1001)
    @Method(value = AppBaseConfig.Method.POST)
    @HttpRespon
    @Filter(value = MJFilter.class)
    private String login = "/api.php";


    private IAccountLoginNextView iAccountLoginNextView;
    private Context context;
    public AccountLoginNextPresenter(IAccountLoginNextView iAccountLoginNextView,Context context) {
        this.iAccountLoginNextView = iAccountLoginNextView;
        this.context = context;
    }

    @Override
    public void login(String username, String password) {
        // Unlike the account-detail requests, this one is sent without AddRequestHeader, since
        // there is no stored token yet.
        Parameter parameter = getParameter(1001, this);
        parameter.addBodyParameter("method", "System.Login.login");
        parameter.addBodyParameter("username",username);
        parameter.addBodyParameter("password",password);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        try {
            if(responseBean.getId()==1001){
                JSONObject object = new JSONObject(responseBean.getBean().toString());
                int code = object.optInt("code");
                // optInt yields 0 when code is absent or not numeric, so such replies take the
                // failure branch.
                if(code==1){
                    String token = object.optString("token");
                    // Stored under sp_token_key in the application-wide preferences, the same key
                    // that registration writes.
                    SharedPrefrenceUtil.writeToSp(MApplication.sharedPreferences,
                            "sp_token_key", token);
                    // Started from the stored context. The login screen itself is not finished
                    // here.
                    Intent intent = new Intent(context, MainActivity.class);
                    context.startActivity(intent);
                }else{
                    String failTitle = object.optString("message");
                    iAccountLoginNextView.showMession(failTitle);
                }
            }
        } catch (JSONException e) {
            // A reply that is not a JSON object is only logged and leaves the view without any
            // message.
            e.printStackTrace();
        }
    }

    @Override
    public void onFalue(int tag, ErrorBean errorBean) {
        super.onFalue(tag, errorBean);
        // A null errorBean produces no message, though onAfter still ends the loading state.
        if(errorBean!=null){
            iAccountLoginNextView.showMession(errorBean.getMessage());
        }
    }

    @Override
    public void onBefore(int tag) {
        super.onBefore(tag);
        iAccountLoginNextView.onRequestStart();
    }

    @Override
    public void onAfter(int tag) {
        super.onAfter(tag);
        iAccountLoginNextView.onRequestEnd();
    }

    @Override
    public void showEmptyView(int tag) {

    }

    @Override
    public void showErrorMsg(int tag, ErrorBean errorBean) {

    }
}
