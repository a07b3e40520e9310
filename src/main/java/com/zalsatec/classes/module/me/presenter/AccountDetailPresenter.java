/*
 * Loads, creates and edits a withdrawal account for a detail screen, and routes the server replies
 * back to the view. Every request goes to the same path. A numeric id pairs each request with an
 * annotated URL field, and the body's method parameter selects the server action. The constructor
 * fetches the account-type options straight away, so the view can receive initOptionData before it
 * has called anything. onCall dispatches replies by id and parses them with Gson or org.json.
 * onBefore and onAfter drive the view's loading state, and a successful save or update finishes
 * the hosting activity.
 */
package com.zalsatec.classes.module.me.presenter;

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
import com.zalsatec.classes.module.me.activitys.views.IAccountDetailView;
import com.zalsatec.classes.module.me.bean.MyAccountBean;
import com.zalsatec.classes.module.me.bean.WithdrawAccountBean;
import com.zalsatec.classes.module.me.presenter.ipresenter.IAccountDetailPresenter;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountDetailPresenter extends BasePresenterCompl implements IAccountDetailPresenter {

    /**
     * Id 1000 is the account-detail fetch. detail passes the same number to getParameter, and
     * onCall matches replies on it.
     */
    @Id(value = 1000)
    @Method(value = AppBaseConfig.Method.GET)
    @HttpRespon
    @Filter(value = MJFilter.class)
    private String detail_URL = "/api.php";


    /**
     * Id 1001 is used by both save and update, so both replies reach the same onCall branch.
     */
    @Id(value = 1001)
    @Method(value = AppBaseConfig.Method.POST)
    @HttpRespon
    @Filter(value = MJFilter.class)
    private String save_URL = "/api.php";


    @Id(value = 1002)
    @Method(value = AppBaseConfig.Method.POST)
    @HttpRespon
    @Filter(value = MJFilter.class)
    private String update_URL = "/api.php";

    /**
     * Id 1003 fetches the withdraw-account type options. onBefore does not show the loading state
     * for this id.
     */
    @Id(value = 1003)
    @Method(value = AppBaseConfig.Method.GET)
    @HttpRespon
    @Filter(value = MJFilter.class)
    private String getType_URL = "/api.php";


    private IAccountDetailView iAccountDetailView;
    private Context context;

    public AccountDetailPresenter(IAccountDetailView iAccountDetailView, Context context) {
        this.iAccountDetailView = iAccountDetailView;
        this.context = context;
        // Issues the options request during construction, before the view has called any presenter
        // method.
        getType();
    }


    @Override
    public void detail( String id) {
        Parameter parameter = getParameter(1000, this);
        parameter.addBodyParameter("method", "System.Member.accountDetail");
        parameter.addBodyParameter("id",id );
        // Adds the shared request headers after the body is complete, which is done for every
        // request in this presenter.
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void save(String realname, String mobile, String accountType, String accountTypeName, String account_number, String branch_bank_name) {
        Parameter parameter = getParameter(1001, this);
        parameter.addBodyParameter("method", "System.Member.addAccount");
        parameter.addBodyParameter("realname", realname);
        parameter.addBodyParameter("mobile", mobile);
        parameter.addBodyParameter("account_type", accountType);
        parameter.addBodyParameter("account_type_name", accountTypeName);
        parameter.addBodyParameter("account_number", account_number);
        parameter.addBodyParameter("branch_bank_name", branch_bank_name);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }
    @Override
    public void update(String id, String realname, String mobile, String accountType, String accountTypeName, String account_number, String branch_bank_name) {
        // Differs from save only in the method name and the extra id field. It reuses id 1001, so
        // its reply is handled exactly like save's.
        Parameter parameter = getParameter(1001, this);
        parameter.addBodyParameter("method", "System.Member.updateAccount");
        parameter.addBodyParameter("id",id);
        parameter.addBodyParameter("realname", realname);
        parameter.addBodyParameter("mobile", mobile);
        parameter.addBodyParameter("account_type", accountType);
        parameter.addBodyParameter("account_type_name", accountTypeName);
        parameter.addBodyParameter("account_number", account_number);
        parameter.addBodyParameter("branch_bank_name", branch_bank_name);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    public void getType(){
        Parameter parameter = getParameter(1003, this);
        parameter.addBodyParameter("method", "System.Config.balanceWithdraw");
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> responseBean) {
        // The base class sees the reply first, and then the id decides which view callback runs.
        super.onCall(responseBean);
        try {
            if (responseBean.getId() == 1000) {
                // The payload's toString() is the JSON text fed to Gson. A null bean would throw
                // NullPointerException, which the catch below does not cover.
                String content = responseBean.getBean().toString();
                if (!StringUtil.isEmpty(content)) {
                    MyAccountBean myAccountBean = new Gson().fromJson(content, new TypeToken<MyAccountBean>() {
                    }.getType());
                    if (myAccountBean != null) {
                            iAccountDetailView.initData(myAccountBean);
                    }
                }
            }else if (responseBean.getId() == 1001 || responseBean.getId() == 1002) {
                // Any reply reaching this branch counts as success: the body is not inspected
                // before the fixed confirmation message is shown and the screen is finished.
                iAccountDetailView.showMession("保存成功");
                ((BaseActivity)context).finish();
            } else if (responseBean.getId() == 1003) {
                // Expects a reply like {"value":{"withdraw_account":[...]}}. A missing "value"
                // object makes getJSONObject throw JSONException, and a missing withdraw_account
                // yields an empty string, so the view is not updated.
                String content =  ( new JSONObject(responseBean.getBean().toString())).getJSONObject("value").optString("withdraw_account");
                if (!StringUtil.isEmpty(content)) {
                    // Gson turns the list text into WithdrawAccountBean items in server order.
                    ArrayList<WithdrawAccountBean> option = new Gson().fromJson(content, new TypeToken<ArrayList<WithdrawAccountBean>>() {
                    }.getType());
                    if(option!=null){
                        iAccountDetailView.initOptionData(option);
                    }
                }
            }
            } catch (JSONException e) {
                // Malformed JSON or a missing value object is only logged, and the view gets no
                // callback for that reply.
                e.printStackTrace();
            }
    }

    @Override
    public void onFalue(int tag, ErrorBean errorBean) {
        super.onFalue(tag, errorBean);
        if (errorBean != null) {
            iAccountDetailView.showMession(errorBean.getMessage());
        }
    }

    @Override
    public void onBefore(int tag) {
        super.onBefore(tag);
        // The constructor's options load runs without onRequestStart, yet onAfter still calls
        // onRequestEnd for it.
        if(tag!=1003){
            iAccountDetailView.onRequestStart();
        }

    }

    @Override
    public void onAfter(int tag) {
        super.onAfter(tag);
        iAccountDetailView.onRequestEnd();
    }

    @Override
    public void showEmptyView(int tag) {

    }

    @Override
    public void showErrorMsg(int tag, ErrorBean errorBean) {

    }
}
