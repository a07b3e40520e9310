/*
 * Drives the withdrawal screen. It loads the withdrawal settings and the member's default account
 * together, then submits a withdrawal request. All three requests go to the same path and are told
 * apart by their annotated id and the "method" body parameter. Results are kept in fields that the
 * caller reads after its HttpCallback fires. The account can also be set from outside, and apply
 * uses it for type 2 withdrawals.
 */
package com.zalsatec.module.promote.presenter;

import android.content.Context;

import com.cn.org.framework.classes.annotations.Filter;
import com.cn.org.framework.classes.annotations.HttpRespon;
import com.cn.org.framework.classes.annotations.Id;
import com.cn.org.framework.classes.annotations.Method;
import com.cn.org.framework.classes.base.ResponseBean;
import com.cn.org.framework.classes.config.AppBaseConfig;
import com.cn.org.framework.classes.http.bean.Parameter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalsatec.classes.genneral.base.BasePresenter;
import com.zalsatec.classes.genneral.base.HttpCallback;
import com.zalsatec.classes.genneral.filter.MJFilter;
import com.zalsatec.classes.genneral.http.OKHttpImple;
import com.zalsatec.classes.genneral.utils.AddRequestHeader;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.module.me.bean.MyAccountBean;
import com.zalsatec.module.promote.bean.WithdrawBean;

import java.util.ArrayList;

import org.json.JSONObject;

public class ApplyWithdrawPresenter extends BasePresenter{

    /**
     * Id 1000 ties this endpoint to the settings request and to its branch in onSuccess. Ids 1001
     * and 1002 below do the same for the account and apply requests.
     */
    @Id(1000)
    @Filter(MJFilter.class)
    @HttpRespon
    @Method(AppBaseConfig.Method.GET)
    private String config_URL = "/api.php";

    @Id(1001)
    @Filter(MJFilter.class)
    @HttpRespon
    @Method(AppBaseConfig.Method.GET)
    private String account_URL = "/api.php";

    @Id(1002)
    @Filter(MJFilter.class)
    @HttpRespon
    @Method(AppBaseConfig.Method.POST)
    private String apply_URL = "/api.php";

    /**
     * Returned by shouldShowLoading for every request, so the flag from the latest loadData call
     * also governs a later apply.
     */
    private boolean mShowLoading = true;
    private WithdrawBean mWithdrawBean;
    private MyAccountBean mAccountBean;

    public ApplyWithdrawPresenter(HttpCallback callback, Context context) {
        super(callback, context);
    }


    public WithdrawBean getWithdrawBean() {
        return mWithdrawBean;
    }

    public void setAccountBean(MyAccountBean accountBean) {
        this.mAccountBean = accountBean;
    }

    public MyAccountBean getAccountBean() {
        return mAccountBean;
    }


    @Override
    public boolean shouldShowLoading(int method) {
        return mShowLoading;
    }

    public void loadData(boolean showLoading) {
        mShowLoading = showLoading;
        // Registers two tasks before sending the two requests; when startTasks returns false,
        // neither request is sent.
        if (!startTasks(2)) {
            return;
        }

        Parameter configParameter = getParameter(1000,this);
        configParameter.addBodyParameter("method","System.Distribution.toWithdrawDetail");
        AddRequestHeader.addHeaderParamer(configParameter);
        OKHttpImple.getInstance().execute(configParameter);

        Parameter accountParameter = getParameter(1001,this);
        accountParameter.addBodyParameter("method","System.Member.defaultAccount");
        AddRequestHeader.addHeaderParamer(accountParameter);
        OKHttpImple.getInstance().execute(accountParameter);
    }

    /**
     * Cash and type are sent as decimal strings. For type 2 the bank account id is read from
     * mAccountBean, so an account must be loaded or set before this call.
     */
    public void apply(int cash,int type) {
        Parameter parameter = getParameter(1002,this);
        parameter.addBodyParameter("method","System.Distribution.applyWithdraw");
        parameter.addBodyParameter("cash",cash+"");
        if(type==2) {
            parameter.addBodyParameter("bank_account_id",mAccountBean.getId()+"");
        }
        parameter.addBodyParameter("type",type+"");
        parameter.addBodyParameter("withdraw_no","123456");

        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public boolean shouldParseToJSON(ResponseBean bean) {
        // Only the settings response is handed over as a JSONObject. The account response stays a
        // raw string and is parsed with Gson in onSuccess.
        return (bean.getId() == 1000);
    }

    @Override
    public void onSuccess(ResponseBean bean, JSONObject json) {
        switch (bean.getId()) {
            case 1000:
                mWithdrawBean = new WithdrawBean(json);
                break;
            case 1001:
                String strings = bean.getBean().toString();
                if (!StringUtil.isEmpty(strings)) {
                    Gson gson = new Gson();
                    // The first entry of the parsed list becomes the account. An empty list or a
                    // blank body leaves any earlier account in place.
                    ArrayList<MyAccountBean> beans = gson.fromJson(strings, new TypeToken<ArrayList<MyAccountBean>>() {
                    }.getType());
                    if (beans != null && beans.size() > 0) {
                        mAccountBean = beans.get(0);
                    }
                }
                break;
        }
    }
}
