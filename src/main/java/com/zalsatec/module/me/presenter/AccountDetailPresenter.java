/*
 * Loads, creates and edits one withdrawal account for an account-detail screen. Each call is a
 * request to the same API path named by its method parameter, and each reply is routed by its
 * request id. The constructor immediately fetches the withdrawal account types, so the view must
 * accept initOptionData as soon as the presenter exists. detail fills the form through initData.
 * save and update show a success message and close the hosting activity, so the context must be a
 * BaseActivity. Failures show the error bean's message. onRequestStart fires for every request
 * except the type fetch, while onRequestEnd fires after all of them.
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalsatec.classes.genneral.base.BaseActivity;
import com.zalsatec.classes.genneral.base.BasePresenterCompl;
import com.zalsatec.classes.genneral.filter.MJFilter;
import com.zalsatec.classes.genneral.http.OKHttpImple;
import com.zalsatec.classes.genneral.utils.AddRequestHeader;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.module.me.activity.views.IAccountDetailView;
import com.zalsatec.module.me.bean.MyAccountBean;
import com.zalsatec.module.me.bean.WithdrawAccountBean;
import com.zalsatec.module.me.presenter.ipresenter.IAccountDetailPresenter;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountDetailPresenter extends BasePresenterCompl implements IAccountDetailPresenter {
    @Id(1000)
    @HttpRespon
    @Filter(MJFilter.class)   //数据过滤
    @Method(AppBaseConfig.Method.GET)
    private String detail_URL = "/api.php";

    @Id(1001)
    @HttpRespon
    @Filter(MJFilter.class)   //数据过滤
    @Method(AppBaseConfig.Method.POST)
    private String save_URL = "/api.php";

    @Id(1002)
    @HttpRespon
    @Filter(MJFilter.class)   //数据过滤
    @Method(AppBaseConfig.Method.POST)
    private String update_URL = "/api.php";

    @Id(1003)
    @HttpRespon
    @Filter(MJFilter.class)   //数据过滤
    @Method(AppBaseConfig.Method.GET)
    private String getType_URL = "/api.php";
        private IAccountDetailView iAccountDetailView;
        private Context context;

    public AccountDetailPresenter(IAccountDetailView iAccountDetailView, Context context) {
        this.iAccountDetailView = iAccountDetailView;
        this.context = context;
        // Runs during construction, so a 1003 reply can reach the view before the caller finishes
        // setting up.
        getType();
    }

    @Override
    public void detail(String id) {
        Parameter parameter = getParameter(1000, this);
        parameter.addBodyParameter("method", "System.Member.accountDetail");
        parameter.addBodyParameter("id", id);
        // Each request here follows the same order: build the parameters, add the shared headers,
        // then execute.
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void save(String realname, String mobile, String account_type, String account_type_name, String account_number, String branch_bank_name) {
        Parameter parameter = getParameter(1001, this);
        parameter.addBodyParameter("method", "System.Member.addAccount");
        parameter.addBodyParameter("realname", realname);
        parameter.addBodyParameter("mobile", mobile);
        parameter.addBodyParameter("account_type", account_type);
        parameter.addBodyParameter("account_type_name", account_type_name);
        parameter.addBodyParameter("account_number", account_number);
        parameter.addBodyParameter("branch_bank_name", branch_bank_name);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void update(String id, String realname, String mobile, String account_type, String account_type_name, String account_number, String branch_bank_name) {
        // Tagged 1001, the same id save uses, so its reply takes the save branch in onCall.
        Parameter parameter = getParameter(1001, this);
        parameter.addBodyParameter("method", "System.Member.updateAccount");
        parameter.addBodyParameter("id", id);
        parameter.addBodyParameter("realname", realname);
        parameter.addBodyParameter("mobile", mobile);
        parameter.addBodyParameter("account_type", account_type);
        parameter.addBodyParameter("account_type_name", account_type_name);
        parameter.addBodyParameter("account_number", account_number);
        parameter.addBodyParameter("branch_bank_name", branch_bank_name);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    public void getType() {
        Parameter parameter = getParameter(1003, this);
        parameter.addBodyParameter("method", "System.Config.balanceWithdraw");
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        super.onCall(responseBean);
        try {
            if (responseBean.getId() == 1000) {
                // The whole reply is parsed as one MyAccountBean. An empty result skips the view
                // update.
                String result = responseBean.getBean().toString();
                if (!StringUtil.isEmpty(result)) {
                    Gson gson = new Gson();
                    MyAccountBean myAccountBean = gson.fromJson(result, new TypeToken<MyAccountBean>() {
                    }.getType());
                    if (myAccountBean != null) {
                        iAccountDetailView.initData(myAccountBean);
                    }
                }
            } else if (responseBean.getId() == 1001 || responseBean.getId() == 1002) {
                // The cast requires the presenter to have been built with a BaseActivity; any
                // other Context throws ClassCastException here.
                iAccountDetailView.showMession("保存成功");
                ((BaseActivity) context).finish();
            } else if (responseBean.getId() == 1003) {
                // Expects value.withdraw_account to hold a JSON array string. A missing value
                // object throws JSONException, which the catch prints, so the options are simply
                // not set. A missing withdraw_account gives an empty string and is skipped.
                JSONObject jsonObject = new JSONObject(responseBean.getBean().toString());
                JSONObject value = jsonObject.getJSONObject("value");
                String result = value.optString("withdraw_account");
                if (!StringUtil.isEmpty(result)) {
                    Gson gson = new Gson();
                    ArrayList<WithdrawAccountBean> withdrawType = gson.fromJson(result, new TypeToken<ArrayList<WithdrawAccountBean>>() {
                    }.getType());
                    if (withdrawType != null) {
                        iAccountDetailView.initOptionData(withdrawType);
                    }
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFalue(int mWhat, ErrorBean errorBean) {
        super.onFalue(mWhat, errorBean);
        if (errorBean != null) {
            iAccountDetailView.showMession(errorBean.getMessage());
        }
    }

    @Override
    public void onBefore(int mWhat) {
        super.onBefore(mWhat);
        // The startup type fetch (1003) runs without the loading indicator, though onAfter still
        // calls onRequestEnd for it.
        if (mWhat != 1003) {
            iAccountDetailView.onRequestStart();
        }
    }

    @Override
    public void onAfter(int mWhat) {
        super.onAfter(mWhat);
        iAccountDetailView.onRequestEnd();
    }

    @Override
    public void showEmptyView(int mWhat) {

    }

    @Override
    public void showErrorMsg(int mWhat, ErrorBean errorBean) {

    }


}
