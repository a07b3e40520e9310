/*
 * Drives the payment of one trade. It loads the payment detail, fetches the most balance that can
 * be used, can bind the account balance to the trade, and asks for an online payment through
 * either WeChat Pay or Alipay. Requests are built with getParameter and an id, sent through
 * OKHttpImple, and handled in onCall, which dispatches on that id. The detail reply triggers
 * maxPayBalance. The balance-binding reply either reports success or moves on to onlinePay with
 * the stored trade number and pay type. The result of the online payment goes to PayCallBack
 * rather than to the view.
 */
package com.zalsatec.module.me.presenter;

import android.content.Context;
import android.text.TextUtils;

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
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.base.BasePresenterCompl;
import com.zalsatec.classes.genneral.filter.MJFilter;
import com.zalsatec.classes.genneral.http.OKHttpImple;
import com.zalsatec.classes.genneral.utils.AddRequestHeader;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.module.me.activity.views.IOrderPayView;
import com.zalsatec.module.me.bean.OrderPayDetailBean;
import com.zalsatec.module.me.presenter.ipresenter.IOrderPayPresenter;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderPayPresenter extends BasePresenterCompl implements IOrderPayPresenter{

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

    @Filter(MJFilter.class)
    @HttpRespon
    @Id(1003)
    @Method(AppBaseConfig.Method.GET)
    private String online_pay = "/api.php";

    private IOrderPayView iOrderPayView;
    private Context context;
    /**
     * This is shared across steps. getDetail, orderBindBalance and onlinePay set it, and onCall
     * reads it when it chains to maxPayBalance or onlinePay.
     */
    private String tradeNo;    //订单号
    /**
     * onCall compares this with "weixin". It stays null until onlinePay or orderBindBalance runs.
     */
    private String payType;         //支付方式

    /**
     * onlinePay stores this. When it is non-empty and currentMoney is 0, the online-pay reply is
     * treated as already paid.
     */
    private String friendbuy_master_id;

    private float currentMoney;

    public PayCallBack mCallBack;

    /**
     * Receives the outcome of a payment: the raw Alipay string, the WeChat parameter object, or
     * success with no gateway step.
     */
    public interface PayCallBack{
        void aliPayCall(String info);
        void wechatPayCall(JSONObject data);
        void paySuccess();
    }

    public OrderPayPresenter(IOrderPayView iOrderPayView, Context context,PayCallBack mCallBack){
        this.iOrderPayView = iOrderPayView;
        this.context = context;
        this.mCallBack = mCallBack;
    }

    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public void showErrorMsg(int id, ErrorBean bean) {

    }

    @Override
    public void onlinePay(String no, String type, String friendbuy_master_id, float currentMoney) {  //发起在线支付请求
        MLog.d("OrderPayPresenter","onlinePay no:"+no);
        MLog.d("OrderPayPresenter","onlinePay type:"+type);
        Parameter parameter = getParameter(1003,this);
        parameter.addBodyParameter("method","System.Pay.onlinePay");    //发起支付
        parameter.addBodyParameter("out_trade_no",no);
        // Any type other than "weixin" is sent as the Alipay gateway. Example: type "alipay" sends
        // NsAlipay.
        parameter.addBodyParameter("type",type.equals("weixin") ? "NsWeixinpay" : "NsAlipay");
        parameter.addBodyParameter("trade_type","APP");
        // The arguments are stored because the 1003 reply uses them to pick a callback.
        payType = type;

        tradeNo = no;
        this.friendbuy_master_id = friendbuy_master_id;
        this.currentMoney = currentMoney;

        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void getDetail(String no) {  //支付详情
        tradeNo = no;
        Parameter parameter = getParameter(1000,this);
        parameter.addBodyParameter("method","System.Pay.payInfo");    //支付详情
        parameter.addBodyParameter("out_trade_no",no);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void orderBindBalance(String no,String type) {
        tradeNo = no;
        payType = type;
        Parameter parameter = getParameter(1001,this);
        parameter.addBodyParameter("method","System.Pay.orderBindBalance");    //订单绑定余额
        parameter.addBodyParameter("out_trade_no",no);  //交易流水号
        // This call always asks to use the account balance.
        parameter.addBodyParameter("is_use_balance","1");
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public void maxPayBalance(String outTradeNo) {
        Parameter parameter = getParameter(1002,this);
        parameter.addBodyParameter("method","System.Pay.maxPayBalance");    //余额抵用最大金额
        parameter.addBodyParameter("out_trade_no", outTradeNo);
        AddRequestHeader.addHeaderParamer(parameter);
        OKHttpImple.getInstance().execute(parameter);
    }

    @Override
    public <T> void onCall(ResponseBean<T> bean) {
        super.onCall(bean);
        // Only JSONException is caught. A null bean would throw past this block.
        try {
            if (bean.getId() == 1000){  //支付详情
                String str = bean.getBean().toString();
                MLog.d("OrderPayPresenter","str:"+str);
                if (!StringUtil.isEmpty(str)){
                    OrderPayDetailBean bean1 = new Gson().fromJson(str,new TypeToken<OrderPayDetailBean>(){}.getType());
                    if (bean1 != null){
                        iOrderPayView.initData(bean1);    //初始化支付详细数据
                        // The balance lookup is sent only after the detail has parsed and been
                        // shown, using the tradeNo stored by getDetail.
                        maxPayBalance(tradeNo); //获取余额抵用最大金额
                    }
                }
            }else if (bean.getId() == 1001){
                JSONObject jsonObject = new JSONObject(bean.getBean().toString());
                // Code "1" means the balance covered the trade. Any other code moves on to online
                // payment with a null friend-buy id, so the zero-amount shortcut in the 1003
                // branch cannot apply to that path.
                if (jsonObject.optString("code").equals("1")) {    //支付成功
                    mCallBack.paySuccess();
                    return;
                }

                onlinePay(tradeNo,payType,null,currentMoney);
            }else if (bean.getId() == 1002){    //获取余额
                JSONObject object = new JSONObject(bean.getBean().toString());
                MLog.d("OrderPayPresenter","object:"+object);
                String balance = object.optString("balance");
                // A missing or empty balance is shown as "0.00".
                balance = StringUtil.isEmpty(balance) ? "0.00" : balance;
                iOrderPayView.initBalance(balance);
            }else if (bean.getId() == 1003){
                JSONObject object = new JSONObject(bean.getBean().toString());
                MLog.d("OrderPayPresenter","onlinePay onCall:"+bean.toString());
                MLog.d("OrderPayPresenter","onlinePay object:"+object);
                MLog.d("OrderPayPresenter","onlinePay friendbuy_master_id:"+friendbuy_master_id);
                MLog.d("OrderPayPresenter","onlinePay currentMoney:"+currentMoney);

                // Example: friendbuy_master_id "12" with currentMoney 0 reports success without
                // opening a gateway.
                if (!TextUtils.isEmpty(friendbuy_master_id) && currentMoney == 0){
                    mCallBack.paySuccess();
                    return;
                }
                // WeChat gets the nested data.data object, and nothing is called if that object is
                // missing. Alipay gets data.data as a string, which is empty when missing. A
                // missing outer data object throws JSONException, which is caught below.
                if (payType.equals("weixin")){
                    JSONObject jsonObject = object.getJSONObject("data").optJSONObject("data");
                    if (jsonObject != null)
                    mCallBack.wechatPayCall(jsonObject);
                }else {
                    String dataStr = object.getJSONObject("data").optString("data");
                    mCallBack.aliPayCall(dataStr);
                }
            }
        } catch (JSONException e) {
            // Parse errors are only logged, and neither the view nor the callback hears about
            // them.
            e.printStackTrace();
            MLog.d("OrderPayPresenter","e:"+e.toString());
        }
    }

    @Override
    public void onFalue(int id, ErrorBean bean) {
        super.onFalue(id, bean);
    }

    @Override
    public void onBefore(int id) {
        super.onBefore(id);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
    }
}
