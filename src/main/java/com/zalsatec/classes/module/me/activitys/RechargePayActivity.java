/*
 * Pays an existing order, named by the "payNo" extra, through WeChat or Alipay, chosen with two
 * toggle images. The presenter first loads the order amount into tv_money. On commit it requests
 * payment parameters for the chosen type and answers through PayCallBack. WeChat parameters go to
 * callPay from the WXPayEntryActivity parent. Alipay options run on a worker thread, and the
 * result comes back through mHandler on the main thread. The WeChat result arrives as a local
 * broadcast, registered during setup and unregistered in onDestroy. A success on either path
 * closes the screen.
 */
package com.zalsatec.classes.module.me.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.cn.org.framework.classes.annotations.Click;
import com.cn.org.framework.classes.annotations.Head;
import com.cn.org.framework.classes.annotations.Id;
import com.cn.org.framework.classes.annotations.Layout;
import com.cn.org.framework.classes.utils.AlertDialogUtil;
import com.cn.org.framework.classes.utils.ToastUtil;
import com.zalsatec.R;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.classes.module.me.activitys.views.IRechargePayView;
import com.zalsatec.classes.module.me.presenter.RechargePayPresenter;
import com.zalsatec.classes.module.me.presenter.ipresenter.IRechargePayPresenter;
import com.zalsatec.config.PayResult;
import com.zalsatec.wxapi.WXPayEntryActivity;

import java.util.Map;

import org.json.JSONObject;

/**
 * 类说明:    在线充值
 *
 * */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_recharge_pay)
public class RechargePayActivity extends WXPayEntryActivity implements IRechargePayView {


    @Click @Id(R.id.id_title_menu) private ImageView            ivw_left;
    @Id(R.id.id_title)             private TextView             tvw_title;
    @Click @Id(R.id.tv_commit)     private TextView             tv_commit;
    @Id(R.id.tv_money)             private TextView             tv_money;
    @Click @Id(R.id.iv_weixin)     private ImageView            iv_weixin;
    @Click @Id(R.id.iv_alipay)     private ImageView            iv_alipay;
    private IRechargePayPresenter iRechargePayPresenter;
    /**
     * Only the two toggle clicks change this, and its value goes unchanged to onlinePay.
     */
    private String payType = "weixin";//充值方式
    private String payNo;
    /**
     * Tags Alipay results so mHandler can tell them apart in its switch.
     */
    public static final int SDK_PAY_FLAG = 1;
    /**
     * Kept so onDestroy can unregister the receiver; it stays null only if setup never ran.
     */
    LocalBroadcastManager mBroadCastManager;
    @Override
    public void initPresenterComple() {
        Bundle rBundle = getIntent().getExtras();
        if (rBundle != null) {
            payNo = rBundle.getString("payNo");
        }

        //接收微信支付
        receiveWeChatPayResult();
        iRechargePayPresenter = new RechargePayPresenter(this,this,new RechargePayPresenter.PayCallBack() {

            @Override
            public void wechatPayCall(JSONObject result) {
                // callPay comes from WXPayEntryActivity; its result returns later through
                // mBroadcastReceiver, not through this callback.
                callPay(result);
            }

            @Override
            public void aliPayCall(final String options) {
                // Null options start no payment and show no message.
                if (options != null) {
                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(RechargePayActivity.this);
                            // payV2 returns a result map when the payment flow ends; it is handed
                            // to mHandler because the toasts and finish belong on the main thread.
                            Map<String, String> result = alipay.payV2(options, true);

                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };
                    // 必须异步调用
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }
            }
        });
        // Without an order number no amount is requested and only a toast appears; the commit
        // button is still active.
        if(!StringUtil.isEmpty(payNo)){
            iRechargePayPresenter.payInfo(payNo);
        }else{
            showMession("订单号为空");
        }

    }


    public void receiveWeChatPayResult(){
        //使用LocalBroadcastManager
        mBroadCastManager = LocalBroadcastManager.getInstance(this);//获取实例
        IntentFilter mIntentFilter = new IntentFilter();
        // Only broadcasts with exactly this action reach mBroadcastReceiver.
        mIntentFilter.addAction("wechat_pay_result");
        // This registration is undone in onDestroy.
        mBroadCastManager.registerReceiver(mBroadcastReceiver, mIntentFilter);
    }

    @Override
    protected void onDestroy() {
        if (mBroadCastManager != null) {
            // The guard skips unregistering when setup never ran.
            mBroadCastManager.unregisterReceiver(mBroadcastReceiver);
        }
        super.onDestroy();
    }
    @Override
    public void initView() {
        tvw_title.setText("余额充值");//标题
    }
    /**
     * Created while the activity is constructed on the main thread, so its messages are handled on
     * that thread.
     */
    Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // Any status other than the two listed falls through to the failure toast.
                    String resultInfo = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    switch (resultInfo) {
                        case "9000" :
                            //支付成功
                            ToastUtil.show(getApplicationContext(),"支付成功");
                            // Only success closes the screen; a cancel or a failure leaves it open
                            // so the user can pay again.
                            finish();
                            break;
                        case "6001":
                            ToastUtil.show(getApplicationContext(),"用户已取消支付");
                            // "6001"代表用户主动取消支付
                            break;
                        default:
                            ToastUtil.show(getApplicationContext(),"支付失败，请稍后支付");
                            // 其他值就可以判断为支付失败

                            break;
                    }
                    break;
                }
            }
        }
    };

    @Override
    public void onLick(View v) {
        super.onLick(v);
        switch (v.getId()) {
            case R.id.id_title_menu://返回
                finish();
                break;
            case R.id.tv_commit:
                // Sends the current payNo and payType; the presenter replies through PayCallBack
                // with WeChat parameters or Alipay options.
                iRechargePayPresenter.onlinePay(payNo,payType);

                break;
            case R.id.iv_weixin:

                // The two images act as a radio pair: choosing one shows the other as unselected.
                iv_alipay.setImageResource(R.drawable.ic_choose_un);
                iv_weixin.setImageResource(R.drawable.ic_choose);
                payType = "weixin";

                break;
            case R.id.iv_alipay:
                iv_alipay.setImageResource(R.drawable.ic_choose);
                iv_weixin.setImageResource(R.drawable.ic_choose_un);
                payType = "alipay";
                break;

        }
    }

    @Override
    public void showMession(String mession) {
        ToastUtil.show(this,mession);
    }


    @Override
    public void initData(String money) {
        // The amount string from the presenter is shown after a yuan sign with no formatting.
        tv_money.setText("¥"+money);
    }

    @Override
    public void onRequestStart() {
        AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true,
                "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);

    }


    BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing "pay_result" extra defaults to 0, the success case, so such a broadcast
            // also closes the screen; any other value is ignored.
            int result = intent.getIntExtra("pay_result", 0);
            switch (result) {
                case 0:
                    //支付成功
                    finish();
                    break;

            }
        }
    };

}
