/*
 * Logs a user in with a username and password. On success it attaches the returned token to later
 * requests and opens the main screen. login sends one request tagged 1001. onCall reads the
 * reply's code and either stores the token or shows the server message. onBefore and onAfter wrap
 * the request in the view's loading state.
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
import com.zalsatec.module.home.activitys.MainActivity;
import com.zalsatec.module.me.activity.views.IAccountLoginNextView;
import com.zalsatec.module.me.presenter.ipresenter.IAccountLoginNextPresenter;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountLoginNextPresenter extends BasePresenterCompl implements IAccountLoginNextPresenter {

    @Id(1001)
    @HttpRespon
    @Filter(MJFilter.class)   //数据过滤
    @Method(AppBaseConfig.Method.POST)
    private String login = "/api.php";

    private IAccountLoginNextView iAccountLoginNextView;
    private Context context;

    public AccountLoginNextPresenter(IAccountLoginNextView iAccountLoginNextView, Context context) {
        this.iAccountLoginNextView = iAccountLoginNextView;
        this.context = context;
    }

    @Override
    public void login(String username, String password) {
        // The 1001 tag ties this request to the login field and to the id checked in onCall. No
        // extra headers are added before sending.
        Parameter params = getParameter(1001, this);
        params.addBodyParameter("method", "System.Login.login");
        params.addBodyParameter("username", username);
        params.addBodyParameter("password", password);
        OKHttpImple.getInstance().execute(params);
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        try {
            if (responseBean.getId() == 1001) {
                JSONObject jsonObject = new JSONObject(responseBean.getBean().toString());
                // Only a code of exactly 1 counts as success. A missing code reads as 0 through
                // optInt and takes the message branch.
                if (jsonObject.optInt("code") == 1) {
                    String token = jsonObject.optString("token");
                    // The token is set on both the GET and POST parameter interceptors so later
                    // requests of either kind carry it, and it is also stored through SPUtils
                    // under token_key.
                    NetworkInitor.setGetParamsInterceptor("token", token);
                    NetworkInitor.setPostParamsInterceptor("token", token);
                    SPUtils.put("token_key", token);
                    // context must be able to start activities, and the current screen is left
                    // open after the main screen is started.
                    Intent intent = new Intent(context, MainActivity.class);
                    context.startActivity(intent);
                } else {
                    String msg = jsonObject.optString("message");
                    iAccountLoginNextView.showMession(msg);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFalue(int mWhat, ErrorBean errorBean) {
        super.onFalue(mWhat, errorBean);
        // A null error bean is ignored, so the view gets no message in that case.
        if (errorBean != null) {
            iAccountLoginNextView.showMession(errorBean.getMessage());
        }
    }

    @Override
    public void onBefore(int mWhat) {
        super.onBefore(mWhat);
        iAccountLoginNextView.onRequestStart();
    }

    @Override
    public void onAfter(int mWhat) {
        super.onAfter(mWhat);
        iAccountLoginNextView.onRequestEnd();
    }

    @Override
    public void showEmptyView(int mWhat) {

    }

    @Override
    public void showErrorMsg(int mWhat, ErrorBean errorBean) {

    }


}
