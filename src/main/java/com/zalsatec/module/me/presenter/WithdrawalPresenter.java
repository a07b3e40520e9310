/*
 * Backs the withdrawal screen. On construction it loads the withdrawal settings, the member's
 * balance and the default payout account, and addWithdrawApply later submits a withdrawal. Each
 * request posts a "method" field under an id from 1000 to 1003. onCall routes each reply by id:
 * the balance goes to the view as a raw string, accounts as a MyAccountBean list, and settings as
 * a WithdrawConfigBean. A successful submission shows a notice and closes the screen.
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
import com.zalsatec.module.me.activity.views.IWithdrawalView;
import com.zalsatec.module.me.bean.MyAccountBean;
import com.zalsatec.module.me.bean.WithdrawConfigBean;
import com.zalsatec.module.me.presenter.ipresenter.IWithdrawalPresenter;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawalPresenter extends BasePresenterCompl implements IWithdrawalPresenter {

    private Context context;
    private IWithdrawalView iWithdrawalView;
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1000)
    @Method(AppBaseConfig.Method.POST)
    private String memberAccount = "/api.php";
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1001)
    @Method(AppBaseConfig.Method.POST)
    private String getAccount = "/api.php";
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1002)
    @Method(AppBaseConfig.Method.POST)
    private String addWithdrawApply = "/api.php";
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1003)
    @Method(AppBaseConfig.Method.POST)
    private String balanceWithdraw = "/api.php";

    /**
     * All three requests start before the constructor returns, so the view must be ready for
     * initConfig, initData and initAccount as soon as their replies arrive.
     */
    public WithdrawalPresenter(IWithdrawalView iWithdrawalView, Context context) {
        this.iWithdrawalView = iWithdrawalView;
        this.context = context;
        balanceWithdraw();
        memberAccount();
        getAccount();

    }

    /**
     * Not part of the interface; called from the constructor to fetch the settings that onCall
     * reads under id 1003.
     */
    public void balanceWithdraw() {
        Parameter parameter = getParameter(1003, this);
        parameter.addBodyParameter("method", "System.Config.balanceWithdraw");
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }


    @Override
    public void memberAccount() {
        Parameter parameter = getParameter(1000, this);
        // Id 1000 asks the server for memberBalance, and onCall passes the reply text to initData
        // without parsing it.
        parameter.addBodyParameter("method", "System.Member.memberBalance");
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getAccount() {
        Parameter parameter = getParameter(1001, this);
        parameter.addBodyParameter("method", "System.Member.defaultAccount");
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void addWithdrawApply(String account_id, String money) {
        Parameter parameter = getParameter(1002, this);
        parameter.addBodyParameter("method", "System.Member.addWithdrawApply");
        // account_id is sent as bank_account_id and money as cash, both passed through as given.
        parameter.addBodyParameter("bank_account_id", account_id);
        parameter.addBodyParameter("cash", money);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        super.onCall(bean);
        try {
            if (bean.getId() == 1000) {
                String data = bean.getBean().toString();
                if (!StringUtil.isEmpty(data)) {
                    iWithdrawalView.initData(data);
                }
            } else if (bean.getId() == 1001) {
                String data = bean.getBean().toString();
                if (!StringUtil.isEmpty(data)) {
                    // The reply text is read as a JSON array of accounts; if Gson returns null,
                    // for example for the literal "null", initAccount is skipped.
                    ArrayList<MyAccountBean> list = new Gson().fromJson(data, new TypeToken<ArrayList<MyAccountBean>>() {
                    }.getType());
                    if (list != null) {
                        iWithdrawalView.initAccount(list);
                    }
                }
            } else if (bean.getId() == 1002) {
                // The notice reads "Application submitted, awaiting review". The screen is then
                // closed, which requires context to be a BaseActivity.
                iWithdrawalView.showMession("已提交申请，等待审核");
                ((BaseActivity) context).finish();
            } else if (bean.getId() == 1003) {
                // Settings arrive as an object whose "value" field holds a JSON string that is
                // parsed again into WithdrawConfigBean. A missing "value" gives an empty string,
                // which skips initConfig.
                JSONObject jsonObject = new JSONObject(bean.getBean().toString());
                String data = jsonObject.optString("value");
                if (!StringUtil.isEmpty(data)) {
                    WithdrawConfigBean list = new Gson().fromJson(data, new TypeToken<WithdrawConfigBean>() {
                    }.getType());
                    if (list != null) {
                        iWithdrawalView.initConfig(list);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onFalue(int id, ErrorBean bean) {
        super.onFalue(id, bean);
        if (bean != null)
            iWithdrawalView.showMession(bean.getMessage());
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        // Ids 1001 and 1003 load silently at startup, so only the balance load and the submit show
        // the start indicator, yet onAfter still calls onRequestEnd for all four.
        if (id != 1001 && id != 1003)
            iWithdrawalView.onRequestStart();
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        iWithdrawalView.onRequestEnd();
    }

    @Override
    public void showErrorMsg(int id, ErrorBean bean) {

    }

    @Override
    public void showEmptyView(int id) {

    }
}
