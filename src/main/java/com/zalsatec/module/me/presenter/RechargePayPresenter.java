/*
 * Runs a recharge payment. payInfo asks the server for an order's payment details and shows the
 * amount. onlinePay then requests client payment data for WeChat or Alipay and hands it to the
 * PayCallBack given to the constructor. Both requests put a "method" field in the body, and their
 * replies come back through onCall, told apart by id 1000 or 1001. The payType field links the two
 * halves of the online-pay call, because onCall needs it to know how to read the reply. Request
 * start, end and failure are passed on to the view.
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
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.base.BasePresenterCompl;
import com.zalsatec.classes.genneral.filter.MJFilter;
import com.zalsatec.classes.genneral.http.OKHttpImple;
import com.zalsatec.classes.genneral.utils.AddRequestHeader;
import com.zalsatec.module.me.activity.views.IRechargePayView;
import com.zalsatec.module.me.bean.PayInfoBean;
import com.zalsatec.module.me.presenter.ipresenter.IRechargePayPresenter;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargePayPresenter extends BasePresenterCompl implements IRechargePayPresenter {

    private IRechargePayView iRechargePayView;
    private Context context;
    /**
     * Id 1000 here is the same id that payInfo passes to getParameter and that onCall checks, so
     * changing one means changing the others.
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1000)
    @Method(AppBaseConfig.Method.POST)
    private String payInfo = "/api.php";

    /**
     * Receives the client payment payload; it is set once in the constructor and used only for id
     * 1001 replies.
     */
    public PayCallBack mCallBack;

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1001)
    @Method(AppBaseConfig.Method.POST)
    private String online_pay = "/api.php";

    public RechargePayPresenter(IRechargePayView iRechargePayView, Context context, PayCallBack callBack) {
        this.iRechargePayView = iRechargePayView;
        this.context = context;
        this.mCallBack=callBack;
    }

    @Override
    public void payInfo(String out_trade_no) {
        Parameter parameter = getParameter(1000, this);
        parameter.addBodyParameter("method", "System.Pay.payInfo");
        parameter.addBodyParameter("out_trade_no", out_trade_no);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * Holds the last type passed to onlinePay; onCall reads it to choose the WeChat or Alipay
     * branch.
     */
    String payType;

    @Override
    public void onlinePay(String out_trade_no,String payType) {
        Parameter parameter = getParameter(1001, this);
        parameter.addBodyParameter("method", "System.Pay.onlinePay");
        parameter.addBodyParameter("out_trade_no", out_trade_no);
        // Only the exact string "weixin" selects NsWeixinpay; any other value, for example
        // "alipay", sends NsAlipay.
        parameter.addBodyParameter("type", payType.equals("weixin")?"NsWeixinpay":"NsAlipay");
        parameter.addBodyParameter("trade_type", "APP");
        // Stored before execute, so it is already in place when the reply reaches onCall.
        this.payType=payType;
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        super.onCall(bean);
        if (bean.getId() == 1000) {
            String payInfoJson=bean.getBean().toString();
            MLog.d("RechargePay","payInfoJson:"+payInfoJson);
            // The raw reply text is parsed into PayInfoBean, and only its pay_money goes to the
            // view.
            PayInfoBean infoBean=new Gson().fromJson(payInfoJson,PayInfoBean.class);
            iRechargePayView.initData(infoBean.getPay_money());
        }else if(bean.getId() == 1001){
            JSONObject json = null;
            try {
                json = new JSONObject(bean.getBean().toString());
                // WeChat replies carry an object at data.data that goes to wechatPayCall, and the
                // call is skipped when that object is absent; other types read data.data as a
                // string for aliPayCall.
                if(payType.equals("weixin")){
                    JSONObject data=json.optJSONObject("data").optJSONObject("data");
                    if(data!=null)
                    mCallBack.wechatPayCall(data);
                }else {
                    String data=json.optJSONObject("data").optString("data");
                    mCallBack.aliPayCall(data);
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFalue(int id, ErrorBean bean) {
        super.onFalue(id, bean);
        // A failure that arrives with no ErrorBean shows no message.
        if (bean != null)
            iRechargePayView.showMession(bean.getMessage());
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
        iRechargePayView.onRequestStart();
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
        iRechargePayView.onRequestEnd();
    }

    @Override
    public void showErrorMsg(int id, ErrorBean bean) {

    }

    @Override
    public void showEmptyView(int id) {

    }

    public interface PayCallBack{
        void wechatPayCall(JSONObject json);

        void aliPayCall(String singin);
    }
}
