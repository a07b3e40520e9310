/*
 * Fetches a payment's result from "/api.php" using the "System.Pay.payInfo" method and hands the
 * raw JSON reply to an IPayResultView. getPayResult sends the request under id 1000, and onCall
 * parses the reply body into a JSONObject. onBefore and onAfter let the view show and hide its
 * loading state around the request.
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
import com.zalsatec.classes.genneral.base.BasePresenterCompl;
import com.zalsatec.classes.genneral.filter.MJFilter;
import com.zalsatec.classes.genneral.http.OKHttpImple;
import com.zalsatec.classes.genneral.utils.AddRequestHeader;
import com.zalsatec.classes.module.me.activitys.views.IPayResultView;
import com.zalsatec.classes.module.me.presenter.ipresenter.IPayResultPresenter;

import org.json.JSONException;
import org.json.JSONObject;

public class PayResultPresenter extends BasePresenterCompl implements IPayResultPresenter {


    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1000)
    @Method(AppBaseConfig.Method.POST)
    private String payInfo = "/api.php";

    /**
     * 获取订单支付结果
     * @param outTradeNo
     */
    @Override
    public void getPayResult(String outTradeNo){
        // Nothing is stored here, so each call stands alone and the reply holds no record of which
        // trade number was asked for.
        Parameter parameter = getParameter(1000, this);
        parameter.addBodyParameter("method","System.Pay.payInfo");
        parameter.addBodyParameter("out_trade_no",outTradeNo);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        super.onCall(bean);
        if (bean.getId()==1000){
            try {
                // The string form of the reply body must be a JSON object. Otherwise the exception
                // is printed and updateResult is not called.
                JSONObject jsonObject=new JSONObject(bean.getBean().toString());
                iPayResultView.updateResult(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Failures reach only the base class, so the view gets no error text from this presenter.
     */
    @Override
    public void onFalue(int httpId, ErrorBean bean) {
        super.onFalue(httpId, bean);
    }

    @Override
    public void onBefore(int httpId) {
        super.onBefore(httpId);
        iPayResultView.onRequestStart();
    }

    @Override
    public void onAfter(int httpId) {
        super.onAfter(httpId);
        iPayResultView.onRequestEnd();
    }

    @Override
    public void showEmptyView(int httpId) {

    }

    @Override
    public void showErrorMsg(int httpId, ErrorBean bean) {

    }

    private IPayResultView iPayResultView;
    private Context context;

    public PayResultPresenter(IPayResultView iPayResultView, Context context) {
        this.iPayResultView = iPayResultView;
        this.context = context;
    }

}
