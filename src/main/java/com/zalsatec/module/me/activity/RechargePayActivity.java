/*
 * Shows the amount of one recharge order and pays it through WeChat Pay or Alipay.
 * initPresenterComple reads the order number from the extras, registers for the WeChat result
 * broadcast, and asks the presenter for the order; the amount comes back in initData. Tapping
 * commit sends the order number and the chosen method to the presenter, which answers through
 * PayCallBack. WeChat orders go to callPay, inherited from WXPayEntryActivity. Alipay orders run
 * the SDK on a worker thread and post the result to mHandler. Either success path closes the
 * screen, and onDestroy releases the receiver.
 */
package com.zalsatec.module.me.activity;

import android.annotation.SuppressLint;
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
import com.cn.org.framework.classes.utils.ToastUtil;
import com.zalsatec.R;
import com.zalsatec.classes.genneral.dialog.AlertDialogUtil;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.config.PayResult;
import com.zalsatec.module.me.activity.views.IRechargePayView;
import com.zalsatec.module.me.presenter.RechargePayPresenter;
import com.zalsatec.module.me.presenter.ipresenter.IRechargePayPresenter;
import com.zalsatec.wxapi.WXPayEntryActivity;

import java.util.Map;

import org.json.JSONObject;

/**
 * 余额充值
 */
@Head(R.layout.layout_head)
@Layout(R.layout.activity_recharge_pay)
public class RechargePayActivity extends WXPayEntryActivity implements IRechargePayView {
    @Id(R.id.id_title)
    private TextView tvw_title;
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;
    @Id(R.id.tv_money)
    private TextView tv_money;

    @Click
    @Id(R.id.iv_alipay)
    private ImageView iv_alipay;
    @Click
    @Id(R.id.iv_weixin)
    private ImageView iv_weixin;
    @Click
    @Id(R.id.tv_commit)
    private TextView tv_commit;

    private IRechargePayPresenter iRechargePayPresenter;

    /**
     * Either "weixin" or "alipay". WeChat is preselected, and onLick switches the two option icons
     * to match the choice.
     */
    private String payType = "weixin";//weixin,alipay
    /**
     * Order number from the "payNo" extra; null when that extra or the whole bundle is absent.
     */
    private String payNo;

    /**
     * Tags the Alipay result message so that handleMessage can tell it apart.
     */
    public static final int SDK_PAY_FLAG = 1;
    LocalBroadcastManager mBroadCastManager;

    @Override
    public void initPresenterComple() {

        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            payNo = bundle.getString("payNo");
        }
        // Registered before the presenter exists, so the listener is in place before any WeChat
        // payment can start.
        receiveWeChatPayResult();
        iRechargePayPresenter = new RechargePayPresenter(this, this, new RechargePayPresenter.PayCallBack() {
            @Override
            public void wechatPayCall(JSONObject mjson) {
                callPay(mjson);
            }

            @Override
            public void aliPayCall(String rechargeStr) {
                // A null order string starts no payment and shows no message.
                if (null != rechargeStr) {
                    final String orderInfo = rechargeStr;
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask payTask = new PayTask(RechargePayActivity.this);
                            // payV2 blocks until the Alipay flow ends, which is why it runs on its
                            // own thread instead of the main thread.
                            Map<String, String> result = payTask.payV2(orderInfo, true);
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            // The result map returns to the main thread through mHandler, where
                            // the toasts and finish run.
                            mHandler.sendMessage(msg);
                        }
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }
            }
        });
        // Without an order number only a toast appears, and the screen stays open with no amount
        // loaded.
        if (!StringUtil.isEmpty(payNo))
            iRechargePayPresenter.payInfo(payNo);
        else
            showMession("订单号为空");


    }

    public void receiveWeChatPayResult() {
        mBroadCastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("wechat_pay_result");
        mBroadCastManager.registerReceiver(mBroadcastReceiver, filter);
    }

    /**
     * Created along with the activity instance, so it already exists when receiveWeChatPayResult
     * registers it.
     */
    BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // getIntExtra yields 0 when "pay_result" is absent, so such a broadcast is also
            // treated as success; any other value leaves the screen open and shows nothing.
            int result = intent.getIntExtra("pay_result", 0);
            if (result == 0) {// 成功
                finish();
            }

        }
    };

    @Override
    protected void onDestroy() {
        // Null only if initPresenterComple never reached receiveWeChatPayResult.
        if (null != mBroadCastManager) {
            mBroadCastManager.unregisterReceiver(mBroadcastReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void initView() {
        tvw_title.setText("余额充值");
    }

    @Override
    public void onLick(View v) {
        super.onLick(v);
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.iv_weixin:
                iv_alipay.setImageResource(R.drawable.ic_choose_un);
                iv_weixin.setImageResource(R.drawable.ic_choose);
                payType = "weixin";
                break;
            case R.id.iv_alipay:
                iv_alipay.setImageResource(R.drawable.ic_choose);
                iv_weixin.setImageResource(R.drawable.ic_choose_un);
                payType = "alipay";
                break;
            case R.id.tv_commit:
                // The presenter chooses the callback from payType; payNo is sent as it is, even
                // when empty.
                iRechargePayPresenter.onlinePay(payNo, payType);
                break;
        }
    }

    @Override
    public void showMession(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void initData(String msg) {
        // msg is the amount text from the presenter, shown with a yuan sign, so "100.00" becomes
        // "¥100.00".
        tv_money.setText("¥" + msg);

    }

    @Override
    public void onRequestStart() {
        AlertDialogUtil.showProgressDlg(RechargePayActivity.this, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg();
    }

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    Map<String, String> result1 = (Map<String, String>) msg.obj;
                    // PayResult wraps the raw SDK map so that its status code can be read.
                    PayResult result = new PayResult(result1);
                    String resultStatus = result.getResultStatus();

                    // 判断resultStatus 为"9000"则代表支付成功，具体状态码代表含义可参考接口文档
                    switch (resultStatus) {
                        // "9000" closes the screen, and "6001" only shows a toast and leaves the
                        // order open for another try; every other status is reported as a failure.
                        case "9000":
                            ToastUtil.show(getApplicationContext(), "支付成功");
                            finish();
                            break;
                        case "6001":
                            ToastUtil.show(getApplicationContext(), "用户已取消支付");
                            break;
                        default:
                            ToastUtil.show(getApplicationContext(), "支付失败，请稍后支付");
                            break;
                    }

                    break;
                }
                default:
                    break;
            }
        }
    };
}
