/*
 * Bridges the app and the WeChat SDK in both directions. A subclass builds a PayReq from the
 * server's order parameters and sends it through the shared IWXAPI, and WeChat later reopens this
 * activity with the outcome. onCreate and onNewIntent both pass the delivered intent to
 * handleIntent, which calls back onResp. The api must exist before any call to callPay.
 */
package com.zalsatec.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.base.BaseActivity;
import com.zalsatec.config.Constants;

import org.json.JSONObject;

/**
 * Entry point the WeChat SDK opens with the result of a payment. The result is sent on as the
 * local broadcast "wechat_pay_result" with the extra "pay_result" (WeChat's errCode, 0 for
 * success). Pay screens extend this class to start a payment with callPay.
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    /**
     * Created once per instance in onCreate and used by callPay and by both intent handlers.
     */
    private IWXAPI api;

    /**
     * The api exists before super.onCreate, so subclasses may pay from initPresenterComple on.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        api = WXAPIFactory.createWXAPI(this, Constants.WEIXIN_APP_ID);
        super.onCreate(savedInstanceState);
        // Handled after super.onCreate, so the base activity is set up before onResp can run and
        // finish it.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest delivery; a reused instance would
        // otherwise still return the first intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void initPresenterComple() {
    }

    @Override
    public void initView() {
    }

    /**
     * 调起微信支付
     *
     * @param json 服务端统一下单返回的支付参数：appid、partnerid、prepayid、package、noncestr、timestamp、sign
     */
    public void callPay(JSONObject json) {
        MLog.d("WXPayEntryActivity", "callPay:" + json);
        // The app id is registered again before each send. Every field is read with optString,
        // which does not throw on a missing key, so an incomplete json still yields a request.
        api.registerApp(Constants.WEIXIN_APP_ID);
        PayReq req = new PayReq();
        req.appId = json.optString("appid");
        req.partnerId = json.optString("partnerid");
        req.prepayId = json.optString("prepayid");
        req.packageValue = json.optString("package");
        req.nonceStr = json.optString("noncestr");
        req.timeStamp = json.optString("timestamp");
        req.sign = json.optString("sign");
        api.sendReq(req);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    /**
     * Only pay results are handled: they are broadcast to the pay screen, and this entry closes.
     */
    @Override
    public void onResp(BaseResp resp) {
        MLog.d("WXPayEntryActivity", "onResp errCode:" + resp.errCode);
        // Responses of other types are ignored and leave the activity open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Intent intent = new Intent("wechat_pay_result");
            intent.putExtra("pay_result", resp.errCode);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            finish();
        }
    }
}
