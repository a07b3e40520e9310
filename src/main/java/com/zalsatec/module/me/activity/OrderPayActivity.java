/*
 * Pays for one order through WeChat or Alipay, optionally offsetting the amount with the account
 * balance. The order number and id arrive as extras. OrderPayPresenter then delivers the order
 * detail to initData and the balance to initBalance, which together work out the amount shown and
 * kept in currentMoney. Commit sends either a balance-backed or an online payment to the
 * presenter, which answers through PayCallBack. WeChat requests go to callPay, while Alipay runs
 * PayTask on a worker thread and returns its result via mHandler. Success from the presenter, the
 * Alipay handler or the local broadcast registered in receiveWeChatPayResult ends in
 * paySuccessJump.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.cn.org.framework.classes.annotations.Click;
import com.cn.org.framework.classes.annotations.Head;
import com.cn.org.framework.classes.annotations.Id;
import com.cn.org.framework.classes.annotations.Layout;
import com.cn.org.framework.classes.utils.ToastUtil;
import com.zalsatec.R;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.dialog.AlertDialogUtil;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.config.PayResult;
import com.zalsatec.module.me.activity.views.IOrderPayView;
import com.zalsatec.module.me.bean.OrderPayDetailBean;
import com.zalsatec.module.me.presenter.OrderPayPresenter;
import com.zalsatec.module.me.presenter.ipresenter.IOrderPayPresenter;
import com.zalsatec.module.order.activity.PayFinishActivity;
import com.zalsatec.wxapi.WXPayEntryActivity;

import java.text.DecimalFormat;
import java.util.Map;

import org.json.JSONObject;

@Head(R.layout.layout_head)
@Layout(R.layout.activity_order_pay)
public class OrderPayActivity extends WXPayEntryActivity implements IOrderPayView {

    private IOrderPayPresenter iOrderPayPresenter;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    @Id(R.id.id_title)
    private TextView tvw_title;

    @Id(R.id.tv_money)
    private TextView tv_money;

    @Id(R.id.tv_name)
    private TextView tv_name;

    @Click
    @Id(R.id.iv_weixin)
    private ImageView iv_weixin;

    @Click
    @Id(R.id.iv_alipay)
    private ImageView iv_alipay;

    @Click
    @Id(R.id.tv_commit)
    private TextView tv_commit;

    @Click
    @Id(R.id.iv_swith)
    private ImageView iv_swith;

    /**
     * Payment channel sent with commit, either "weixin" or "alipay". It is changed by the two
     * channel icons and by the balance switch.
     */
    private String payType = "weixin";

    /**
     * True while the balance switch is on. It starts true, so initView shows both channels
     * unchecked. initBalance clears it when no balance can be used, and each iv_swith tap flips
     * it.
     */
    private boolean isSelect = true;

    @Id(R.id.ll_balance_money)
    private LinearLayout ll_balance_money;

    @Id(R.id.tv_balance_money)
    private TextView tv_balance_money;

    @Id(R.id.ll_return_money)
    private LinearLayout ll_return_money;

    @Id(R.id.tv_return_money)
    private TextView tv_return_money;

    String orderID;

    private String no;
    private OrderPayDetailBean payDetailBean;

    /**
     * Amount left to pay online after any balance offset. It is set by initBalance and the switch,
     * then passed to onlinePay.
     */
    private float currentMoney;
    /**
     * Balance string stored by initBalance. The switch parses it with Float.valueOf, so both it
     * and payDetailBean must be set before iv_swith is tapped.
     */
    String maxBalance;
    /**
     * Always two decimal places with at least one integer digit; for example 0 formats as 0.00 and
     * 12.5 as 12.50.
     */
    private DecimalFormat format = new DecimalFormat("#0.00");

    private String friendbuy_master_id;

    @Override
    public void initPresenterComple() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            no = bundle.getString("no");
            orderID = bundle.getString("id");
            friendbuy_master_id = bundle.getString("friendbuy_master_id");
        }

        // Listens for the WeChat result broadcast while the screen exists; onDestroy unregisters
        // the same receiver.
        receiveWeChatPayResult();


        iOrderPayPresenter = new OrderPayPresenter(this, this, new OrderPayPresenter.PayCallBack() {
            @Override
            public void wechatPayCall(JSONObject json) {
                callPay(json);
            }

            @Override
            public void paySuccess() {
                MLog.d("OrderPayActivity", "OrderPayPresenter paySuccess");
                paySuccessJump();
            }

            @Override
            public void aliPayCall(final String orderInfo) {
                if (orderInfo != null) {
                    // payV2 blocks until the Alipay flow ends, so it runs off the main thread. Its
                    // result map is posted to mHandler as an SDK_PAY_FLAG message.
                    final Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(OrderPayActivity.this);
                            Map<String, String> result = alipay.payV2(orderInfo, true);

                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };

                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }
            }
        });

        // With no order number, no detail is requested from here.
        if (!StringUtil.isEmpty(no)) {
            iOrderPayPresenter.getDetail(no);
        }
    }

    public static final int SDK_PAY_FLAG = 1;

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    switch (resultInfo) {
                        case "9000":
                            MLog.d("OrderPayActivity", "------支付宝监听操作类 paySuccess");
                            ToastUtil.show(getApplicationContext(), "支付成功");
                            paySuccessJump();
                            break;
                        case "6001":
                            // 用户中途取消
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

    private void paySuccessJump() {
        // The order number travels as out_trade_no and the id as order_id. friendbuy_master_id is
        // added with putExtra, and putExtras then merges the bundle into the same extras.
        Intent intent = new Intent(OrderPayActivity.this, PayFinishActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("out_trade_no", no);
        bundle.putString("order_id", orderID);
        intent.putExtra("friendbuy_master_id", friendbuy_master_id);
        intent.putExtras(bundle);
        // Sets RESULT_OK before finish so a caller that started this screen for a result sees
        // success, while PayFinishActivity is opened as well.
        setResult(RESULT_OK, intent);
        startActivity(intent);
        finish();
    }

    LocalBroadcastManager mBroadCastManager;

    public void receiveWeChatPayResult() {
        mBroadCastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("wechat_pay_result");
        mBroadCastManager.registerReceiver(mBroadcastReceiver, filter);
    }

    BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        // Ensures the success jump runs at most once for this receiver, even if several success
        // broadcasts arrive.
        Boolean flag = true;

        @Override
        public void onReceive(Context context, Intent intent) {
            // A pay_result of 0 counts as success; getIntExtra also returns 0 when the extra is
            // absent. Other values are ignored.
            int result = intent.getIntExtra("pay_result", 0);
            if (result == 0 && flag) {
                flag = false;
                MLog.d("OrderPayActivity", "------BroadcastReceiver paySuccess");
                paySuccessJump();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBroadCastManager != null) {
            mBroadCastManager.unregisterReceiver(mBroadcastReceiver);
        }
    }

    @Override
    public void initView() {
        tvw_title.setText("订单支付");

        // isSelect is still true here, so both channel icons start unchecked and the switch shows
        // its on image. initBalance later falls back to WeChat if no balance is usable.
        if (isSelect) {
            iv_alipay.setImageResource(R.drawable.ic_choose_un);
            iv_weixin.setImageResource(R.drawable.ic_choose_un);
            iv_swith.setImageResource(R.drawable.syyue1);
        } else {
            iv_alipay.setImageResource(R.drawable.ic_choose_un);
            iv_weixin.setImageResource(R.drawable.ic_choose);
            payType = "weixin";
            iv_swith.setImageResource(R.drawable.syyue0);
        }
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
                // With the switch on, the order goes through orderBindBalance with the chosen
                // channel. Otherwise onlinePay receives the amount held in currentMoney.
                if (isSelect) {
                    iOrderPayPresenter.orderBindBalance(no, payType);
                } else {
                    iOrderPayPresenter.onlinePay(no, payType, friendbuy_master_id, currentMoney);
                }
                break;
            case R.id.iv_swith:
                // Recomputes from the order's pay_money rather than adjusting currentMoney, so
                // repeated toggles never compound. Turning the switch on (isSelect false before
                // the tap) subtracts the balance and clamps at zero. For example, paying 50.00
                // with a 20.00 balance gives 30.00, and with an 80.00 balance gives 0.00. Turning
                // it off keeps the full 50.00.
                float price = Float.valueOf(payDetailBean.getPay_money());
                float max = Float.valueOf(maxBalance);
                if (!isSelect) {
                    price = price - max;
                    if (price < 0) {
                        price = 0;
                    }
                }

                String payMoney = format.format(price);

                // Turning the switch off selects WeChat by default; turning it on clears both
                // channel marks.
                if (isSelect) {
                    iv_alipay.setImageResource(R.drawable.ic_choose_un);
                    iv_weixin.setImageResource(R.drawable.ic_choose);
                    payType = "weixin";
                    iv_swith.setImageResource(R.drawable.syyue0);
                    tv_money.setText(getResources().getString(R.string.symbol_money) + payMoney);
                } else {
                    iv_alipay.setImageResource(R.drawable.ic_choose_un);
                    iv_weixin.setImageResource(R.drawable.ic_choose_un);
                    iv_swith.setImageResource(R.drawable.syyue1);
                    tv_money.setText(getResources().getString(R.string.symbol_money) + payMoney);
                }
                currentMoney = price;
                // Flipped last because the branches above test the state as it was before the tap.
                isSelect = !isSelect;
                break;
        }
    }

    @Override
    public void initData(OrderPayDetailBean payDetailBean) {

        this.payDetailBean = payDetailBean;

        tv_name.setText(payDetailBean.getPay_body());

        // The return-coupon row appears only when the first goods item has promotion type 9, and
        // that item's price is shown as the coupon value.
        if (payDetailBean.getOrder_goods() != null && payDetailBean.getOrder_goods().size() > 0 &&
                payDetailBean.getOrder_goods().get(0).getPromotion_type_id() == 9) {

            ll_return_money.setVisibility(View.VISIBLE);
            MLog.d("OrderPayActivity", "getPrice:" + payDetailBean.getOrder_goods().get(0).getPrice());

            tv_return_money.setText("下单立返" + payDetailBean.getOrder_goods().get(0).getPrice() + "元券");
        } else {
            ll_return_money.setVisibility(View.GONE);
        }
    }

    @Override
    public void initBalance(String money) {
        // Reads payDetailBean, so initData must have run before the balance arrives.
        float price = Float.valueOf(payDetailBean.getPay_money());

        maxBalance = money;

        // Balance is offered only when it is not exactly "0.00" and friendbuy_master_id is empty.
        // For example, paying 50.00 with a 20.00 balance and the switch on shows 30.00.
        if (!"0.00".equals(money) && StringUtil.isEmpty(friendbuy_master_id)) {
            ll_balance_money.setVisibility(View.VISIBLE);
            tv_balance_money.setText(getResources().getString(R.string.symbol_money) + money);

            float max = Float.valueOf(maxBalance);
            if (isSelect) {
                price = price - max;
                if (price < 0) {
                    price = 0;
                }
            }
        } else {
            // Otherwise the balance row is hidden, and the screen falls back to WeChat with the
            // switch off, so the full price is shown.
            ll_balance_money.setVisibility(View.GONE);
            iv_alipay.setImageResource(R.drawable.ic_choose_un);
            iv_weixin.setImageResource(R.drawable.ic_choose);
            payType = "weixin";
            isSelect = false;
        }

        String payMoney = format.format(price);

        tv_money.setText(getResources().getString(R.string.symbol_money) + payMoney);

        // This is the amount onlinePay later charges when commit is tapped with the switch off.
        currentMoney = price;
    }

    @Override
    public void showMession(String messages) {
        ToastUtil.show(this, messages);
    }

    @Override
    public void onRequestStart() {
        AlertDialogUtil.showProgressDlg(this, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg();
    }
}
