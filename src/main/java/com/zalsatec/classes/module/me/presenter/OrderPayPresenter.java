/*
 * Runs the payment screen's requests against "/api.php" and routes their replies. getDetail loads
 * the payment info, shows it and then asks for the usable balance. orderBindBalance tries to pay
 * from the balance; when the reply code is not "1", it moves on to onlinePay with the same trade
 * number and pay type. The reply to onlinePay is handed to PayCallBack as either a WeChat
 * parameter object or an Alipay string, depending on the stored payType. tradeNo and payType carry
 * state from each request to the handler of its reply.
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
import com.zalsatec.classes.genneral.base.BasePresenterCompl;
import com.zalsatec.classes.genneral.filter.MJFilter;
import com.zalsatec.classes.genneral.http.OKHttpImple;
import com.zalsatec.classes.genneral.utils.AddRequestHeader;
import com.zalsatec.classes.genneral.utils.MLog;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.classes.module.me.activitys.views.IOrderPayView;
import com.zalsatec.classes.module.me.bean.OrderPayDetailBean;
import com.zalsatec.classes.module.me.presenter.ipresenter.IOrderPayPresenter;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderPayPresenter extends BasePresenterCompl implements IOrderPayPresenter {


    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1000)
    @Method(AppBaseConfig.Method.GET)
    private String getDetail_URL = "/api.php";

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1001)
    @Method(AppBaseConfig.Method.GET)
    private String orderBindBalance_URL = "/api.php";


    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1002)
    @Method(AppBaseConfig.Method.GET)
    private String maxPayBalance_URL = "/api.php";

    /**
     * 支付接口
     */
    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1003)
    @Method(AppBaseConfig.Method.GET)
    private String online_pay="/api.php";




    /**
     * 支付接口
     * @param outTradeNo
     * @param payType
     */
    @Override
    public void onlinePay(String outTradeNo,String payType){
        Parameter parameter = getParameter(1003, this);
        parameter.addBodyParameter("method","System.Pay.onlinePay");
        parameter.addBodyParameter("out_trade_no",outTradeNo);
        // Only the exact value "weixin" selects the WeChat type, and any other value selects
        // Alipay. payType must be non-null, or equals throws.
        parameter.addBodyParameter("type",payType.equals("weixin")?"NsWeixinpay":"NsAlipay");
        parameter.addBodyParameter("trade_type","APP");
        // Stored for onCall, which reads payType to decide how to unpack the reply.
        this.payType=payType;
        this.tradeNo=outTradeNo;
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * 获取支付详情
     */
    @Override
    public void getDetail(String outTradeNo) {
        this.tradeNo=outTradeNo;
        Parameter parameter = getParameter(1000, this);
        parameter.addBodyParameter("method","System.Pay.payInfo");
        parameter.addBodyParameter("out_trade_no",outTradeNo);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * 订单绑定余额
     * @param outTradeNo
     */
    @Override
    public void orderBindBalance(String outTradeNo,String payType){
        this.tradeNo=outTradeNo;
        this.payType=payType;
        Parameter parameter = getParameter(1001, this);
        parameter.addBodyParameter("method","System.Pay.orderBindBalance");
        parameter.addBodyParameter("out_trade_no",outTradeNo);
        // Always asks to use the balance, and the reply code then decides between finishing and
        // paying online.
        parameter.addBodyParameter("is_use_balance","1");
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    /**
     * 获取可用余额
     * @param outTradeNo
     */
    @Override
    public void maxPayBalance(String outTradeNo){
        // tradeNo is not touched here; the balance is requested for whatever number is passed.
        Parameter parameter = getParameter(1002, this);
        parameter.addBodyParameter("method","System.Pay.maxPayBalance");
        parameter.addBodyParameter("out_trade_no",outTradeNo);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }


    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        super.onCall(bean);
        // A JSON failure in any branch is caught below and only printed, so the view and the
        // callbacks get nothing for that reply.
        try {
            if (bean.getId()==1000){
                String json=bean.getBean().toString();
                MLog.d("OrderPayPresenter","str:"+json);
                if (!StringUtil.isEmpty(json)){
                    OrderPayDetailBean orderPayDetailBean=new Gson().fromJson(json,new TypeToken<OrderPayDetailBean>(){}.getType());
                    if (orderPayDetailBean!=null){
                        iOrderPayView.initData(orderPayDetailBean);

                        // The balance is fetched only after a detail reply has parsed, so the
                        // balance request always follows the detail.
                        maxPayBalance(tradeNo);
                    }
                }
            }else if (bean.getId()==1001){
                JSONObject jsonObject=new JSONObject(bean.getBean().toString());
                String code=jsonObject.optString("code");
                // optString gives "" when code is missing, and that value goes to the online
                // payment path like any other value that is not "1".
                if (code.equals("1")){
                    mCallBack.paySuccess();
                }else {
                    onlinePay(tradeNo,payType);
                }
            }else if (bean.getId()==1002){
                JSONObject jsonObject=new JSONObject(bean.getBean().toString());
                String str=jsonObject.optString("balance_money");
                MLog.d("OrderPayPresenter","str:"+str);
                // A missing or empty balance_money is shown as "0.00".
                String balance=StringUtil.isEmpty(str)?"0.00":str;
                iOrderPayView.initBalance(balance);
            }else if (bean.getId()==1003){

                JSONObject jsonObject = new JSONObject(bean.getBean().toString());

                if (payType.equals("weixin")){
                    // The WeChat parameters are nested under data.data; if they are missing, no
                    // callback fires. A missing outer "data" is treated the same way.
                    JSONObject weixinInfo=jsonObject.optJSONObject("data")==null?null:jsonObject.optJSONObject("data").optJSONObject("data");
                    if (weixinInfo!=null){
                        mCallBack.wechatPayCall(weixinInfo);
                    }
                }else {
                    // When data or data.data is missing, the Alipay callback still fires, with an
                    // empty string.
                    String ali_info=jsonObject.optJSONObject("data")==null?"":jsonObject.optJSONObject("data").optString("data");
                    mCallBack.aliPayCall(ali_info);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The failure, start and end hooks only defer to the base class, so this presenter shows no
     * loading state or error message of its own.
     */
    @Override
    public void onFalue(int httpId, ErrorBean bean) {
        super.onFalue(httpId, bean);
    }

    @Override
    public void onBefore(int httpId) {
        super.onBefore(httpId);
    }

    @Override
    public void onAfter(int httpId) {
        super.onAfter(httpId);
    }

    @Override
    public void showEmptyView(int httpId) {

    }

    @Override
    public void showErrorMsg(int httpId, ErrorBean bean) {

    }

    private IOrderPayView iOrderPayView;
    private Context context;
    /**
     * Public and set by the constructor. A null callback throws when a bind or pay reply arrives.
     */
    public PayCallBack mCallBack;
    String tradeNo;
    String payType;

    public OrderPayPresenter(IOrderPayView iOrderPayView, Context context, PayCallBack callBack) {
        this.iOrderPayView = iOrderPayView;
        this.context = context;
        mCallBack=callBack;
    }

    /**
     * Receives the outcome of a payment attempt: paySuccess when the balance bind returns code
     * "1", and otherwise one of the two provider calls with the data taken from the pay reply.
     */
    public interface PayCallBack{
        public void wechatPayCall(JSONObject jsonObject);
        public void aliPayCall(String str);
        public void paySuccess();
    }

}
