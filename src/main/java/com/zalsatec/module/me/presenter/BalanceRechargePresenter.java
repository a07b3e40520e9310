/*
 * Runs the balance top-up screen in two steps. Creating the presenter asks the server for a value
 * stored as payNo, and createRechargeOrder then sends the amount together with that payNo. When
 * the order reply arrives, it opens RechargePayActivity carrying payNo. createRechargeOrder relies
 * on the id-1000 reply having arrived first; until then payNo is null.
 */
package com.zalsatec.module.me.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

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
import com.zalsatec.classes.genneral.utils.AddRequestHeader;
import com.zalsatec.module.me.activity.RechargePayActivity;
import com.zalsatec.module.me.activity.views.IBalanceRechargeView;
import com.zalsatec.module.me.presenter.ipresenter.IBalanceRechargePresenter;

public class BalanceRechargePresenter extends BasePresenterCompl implements IBalanceRechargePresenter{
    /**
     * Both requests are POSTs to the same path, told apart by the "method" body field and matched
     * in onCall by these ids.
     */
    @Filter(MJFilter.class) @HttpRespon @Id(1000) @Method(AppBaseConfig.Method.POST)
    private String memberAccount = "/api.php";
    @Filter(MJFilter.class) @HttpRespon @Id(1001) @Method(AppBaseConfig.Method.POST)
    private String createRechargeOrder = "/api.php";
    private IBalanceRechargeView iBalanceRechargeView;
    private Context context;
    private String payNo;
    public BalanceRechargePresenter(IBalanceRechargeView iBalanceRechargeView,Context context){
        this.iBalanceRechargeView = iBalanceRechargeView;
        this.context = context;
        // Fires the first request from the constructor, so the view must be ready to receive
        // onRequestStart as soon as the presenter is built.
        memberAccount();

    }
    public void memberAccount(){
        Parameter parameter = getParameter(1000,this);
        parameter.addBodyParameter("method","System.Member.recharge");
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void createRechargeOrder(String reacharge_money) {
        Parameter parameter = getParameter(1001,this);
        parameter.addBodyParameter("method","System.Member.createRechargeOrder");
        parameter.addBodyParameter("recharge_money",reacharge_money);
        // payNo comes from the id-1000 reply and is sent unchanged.
        parameter.addBodyParameter("out_trade_no",payNo);

        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> response) {
        super.onCall(response);
        if(response.getId() == 1000){
            // The whole response bean's text form is stored as payNo, with no parsing.
            payNo = response.getBean().toString();
        } else if(response.getId() == 1001){
            // The next screen gets the same payNo that was sent with the order, not anything from
            // this reply.
            Intent intent = new Intent(context, RechargePayActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("payNo",payNo);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    @Override
    public void onFalue(int i, ErrorBean errorBean) {
        super.onFalue(i, errorBean);
        // Failures show the error message only when an error bean is present.
        if(errorBean != null)
        iBalanceRechargeView.showMession(errorBean.getMessage());

    }

    @Override
    public void onBefore(int i) {
        super.onBefore(i);
        iBalanceRechargeView.onRequestStart();
    }

    @Override
    public void onAfter(int i) {
        super.onAfter(i);
        iBalanceRechargeView.onRequestEnd();
    }

    @Override
    public void showEmptyView(int i) {

    }

    @Override
    public void showErrorMsg(int i, ErrorBean errorBean) {

    }
}
