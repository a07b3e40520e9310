/*
 * Runs the order payment screen and starts the payment. The launching Intent's extras carry the
 * order number and order id. The presenter loads the order detail into initData and the account
 * balance into initBalance. The user then picks WeChat or Alipay and whether the balance is
 * applied, and on commit the presenter either binds the balance or starts an online payment. Its
 * callbacks hand WeChat JSON to callPay, run an Alipay order string on a worker thread, or report
 * success directly. Alipay results come back through mHandler and WeChat results through a local
 * broadcast, and each success path ends in paySuccessJump. payType and isSelect are the state
 * shared by the click handler, initBalance and the commit step.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.cn.org.framework.classes.annotations.Click;
import com.cn.org.framework.classes.annotations.Head;
import com.cn.org.framework.classes.annotations.Id;
import com.cn.org.framework.classes.annotations.Layout;
import com.cn.org.framework.classes.utils.AlertDialogUtil;
import com.cn.org.framework.classes.utils.ToastUtil;
import com.zalsatec.R;
import com.zalsatec.classes.genneral.utils.MLog;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.classes.module.me.activitys.views.IOrderPayView;
import com.zalsatec.classes.module.me.bean.OrderPayDetailBean;
import com.zalsatec.classes.module.me.presenter.OrderPayPresenter;
import com.zalsatec.classes.module.me.presenter.ipresenter.IOrderPayPresenter;
import com.zalsatec.config.PayResult;
import com.zalsatec.wxapi.WXPayEntryActivity;

import java.util.Map;

import org.json.JSONObject;

/**
 * 订单支付
 * ***/
@Head(R.layout.activity_head)
@Layout(R.layout.activity_order_pay)
public class OrderPayActivity extends WXPayEntryActivity implements IOrderPayView {

    @Id(R.id.id_title)
    private TextView tvw_title;
    @Id(R.id.id_title_menu)
    @Click
    private ImageView ivw_left;

    @Id(R.id.tv_name)
    private TextView tv_name;
    @Id(R.id.tv_return_money)
    private TextView tv_return_money;
    @Id(R.id.tv_money)
    private TextView tv_money;
    @Id(R.id.tv_balance_money)
    private TextView tv_balance_money;

    @Id(R.id.ll_return_money)
    private LinearLayout ll_return_money;
    @Id(R.id.ll_balance_money)
    private LinearLayout ll_balance_money;

    @Id(R.id.iv_weixin)
    @Click
    private ImageView iv_weixin;
    @Id(R.id.iv_alipay)
    @Click
    private ImageView iv_alipay;
    @Id(R.id.iv_swith)
    @Click
    private ImageView iv_swith;

    @Id(R.id.tv_commit)
    @Click
    private TextView tv_commit;

    /**
     * Created in initPresenterComple; that presenter in turn calls back initData, initBalance and
     * the PayCallBack methods.
     */
    private IOrderPayPresenter iOrderPayPresenter;
    /**
     * Holds "weixin" or "alipay", set by the two option clicks and sent to the presenter on
     * commit; it stays "weixin" until the user taps Alipay.
     */
    private String payType="weixin";
    private String no;  //订单编号
    /**
     * Starts true, is forced false by initBalance when the balance is "0.00", and flips on every
     * tap of iv_swith.
     */
    private boolean isSelect=true;  //是否使用余额支付
    /**
     * Set in initData; initBalance and the iv_swith click both parse its pay money, so they depend
     * on initData having run first.
     */
    private OrderPayDetailBean payDetailBean;
    /**
     * Kept as the text the presenter delivered and parsed with Float.valueOf on each balance
     * toggle.
     */
    String maxBalance;  //余额多少
    String orderID;  //订单Id

    @Override
    public void initPresenterComple() {
        // Without extras, no and orderID stay null and no detail request is made below.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            no = bundle.getString("no");
            orderID = bundle.getString("id");
        }
        // The receiver registered here is removed in onDestroy.
        receiveWeChatPayResult();
        iOrderPayPresenter = new OrderPayPresenter(this, this,
                new OrderPayPresenter.PayCallBack() {
            @Override
            public void wechatPayCall(JSONObject obj) {
                callPay(obj);
            }

            @Override
            public void paySuccess() {
                paySuccessJump();
            }

            @Override
            public void aliPayCall(final String obj) {
                if (obj != null) {
                    // payV2 blocks until the Alipay flow returns, so it runs on its own thread;
                    // true asks the SDK to show its loading indicator.
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(OrderPayActivity.this);
                            Map<String, String> result = alipay.payV2(obj, true);
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            // The result map goes through mHandler, so the toast and navigation in
                            // handleMessage run on the thread that created the handler rather than
                            // this worker thread.
                            mHandler.sendMessage(msg);
                        }
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }
            }
        });
        // Only a non-empty order number triggers the detail load that later fills payDetailBean.
        if(!StringUtil.isEmpty(no)) {
            iOrderPayPresenter.getDetail(no);
        }
    }

    /**
     * Passes the order number under "payNo" and the id under "orderID", the keys PayFinishActivity
     * reads, then finishes so Back does not return to this payment page.
     */
    void paySuccessJump(){
        Intent intent = new Intent(this, PayFinishActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("payNo", no);
        bundle.putString("orderID",orderID);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    /**
     * Assigned only inside receiveWeChatPayResult, which is why onDestroy checks it for null.
     */
    LocalBroadcastManager mBroadCastManager;
    /**
     * 接收微信支付结果的广播并处理
     */
    public void receiveWeChatPayResult() {
        mBroadCastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter();
        // The action text must match the one used when the WeChat result is broadcast, or
        // onReceive never runs.
        filter.addAction("wechat_pay_result");
        mBroadCastManager.registerReceiver(mBroadcastReceiver, filter);
    }

    @Override
    public void onDestroy() {
        if (mBroadCastManager != null) {
            mBroadCastManager.unregisterReceiver(mBroadcastReceiver);
        }
        super.onDestroy();
    }

    /**
     * Tags the Alipay result message so handleMessage can tell it apart.
     */
    public static final int SDK_PAY_FLAG = 1;
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // The cast matches what payRunnable stores in msg.obj, a Map of result fields.
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    switch (resultInfo){
                        case "9000":
                            ToastUtil.show(getApplicationContext(),"支付成功");
                            paySuccessJump();
                            break;

                        case "6001":
                            // 用户中途取消
                            ToastUtil.show(getApplicationContext(),"用户已取消支付");
                            break;
                        default:
                            ToastUtil.show(getApplicationContext(),"支付失败，请稍后支付");
                    }
                }
            }
        }
    };


    BroadcastReceiver mBroadcastReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A pay_result of 0 leads to the result page; any other code is ignored and the user
            // stays here.
            int respCode = intent.getIntExtra("pay_result",0);
            if(respCode==0){
                paySuccessJump();
            }
        }
    };


    @Override
    public void initView() {
        tvw_title.setText("订单支付");
        // At start isSelect is true, so neither option is marked and the switch shows balance in
        // use, while payType still holds "weixin".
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
            case R.id.iv_alipay:  //支付宝
                iv_alipay.setImageResource(R.drawable.ic_choose);
                iv_weixin.setImageResource(R.drawable.ic_choose_un);
                payType = "alipay";
                break;
            case R.id.iv_weixin:  //微信
                iv_alipay.setImageResource(R.drawable.ic_choose_un);
                iv_weixin.setImageResource(R.drawable.ic_choose);
                payType = "weixin";
                break;
            case R.id.iv_swith:  //余额支付
                // Worked example: pay money "100.00" and balance "30.00". Turning the balance on
                // shows 70.0, and turning it off shows 100.0. With a balance of "150.00", the
                // amount clamps to 0.0.
                float payMoeny=Float.valueOf(payDetailBean.getPay_money());
                float balance=Float.valueOf(maxBalance);
                if(!isSelect) {
                    payMoeny=payMoeny-balance;
                    if(payMoeny<0){
                        payMoeny=0;
                    }
                }
                // This branch reads the state before the tap, and the flip happens only at the end
                // of the case.
                if (isSelect) {
                    iv_alipay.setImageResource(R.drawable.ic_choose_un);
                    iv_weixin.setImageResource(R.drawable.ic_choose);
                    payType = "weixin";
                    iv_swith.setImageResource(R.drawable.syyue0);
                    // Turning balance off preselects WeChat and shows the full amount.
                    tv_money.setText(getResources().getString(R.string.symbol_money) + String.valueOf(payMoeny));
                } else {
                    iv_alipay.setImageResource(R.drawable.ic_choose_un);
                    iv_weixin.setImageResource(R.drawable.ic_choose_un);
                    iv_swith.setImageResource(R.drawable.syyue1);
                    tv_money.setText(getResources().getString(R.string.symbol_money) + String.valueOf(payMoeny));
                }
                isSelect = !isSelect;
                break;
            case R.id.tv_commit:   //确定
                // With balance in use, payType is still sent and holds whichever option was last
                // chosen, "weixin" by default.
                if (isSelect) {
                    iOrderPayPresenter.orderBindBalance(no,payType);
                }else{
                    iOrderPayPresenter.onlinePay(no,payType);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void initData(OrderPayDetailBean bean) {
        payDetailBean=bean;
        tv_name.setText(bean.getPay_body());
        if (bean.getOrder_goods().size()>0) {
            MLog.d("OrderPayActivity"," bean.getOrder_goods().get(0).getPromotion_type_id():"+bean.getOrder_goods().get(0).getPromotion_type_id());
        }
        // The log line above and this check both read get(0) only when the goods list is not
        // empty.
        if (bean.getOrder_goods().size()>0&&bean.getOrder_goods().get(0).getPromotion_type_id()==9) {
            ll_return_money.setVisibility(View.VISIBLE);
            MLog.d("OrderPayActivity", "getPrice:" + bean.getOrder_goods().get(0).getPrice());
            tv_return_money.setText("下单立返"+bean.getOrder_goods().get(0).getPrice()+"元");
        } else {
            ll_return_money.setVisibility(View.GONE);
        }
    }

    @Override
    public void initBalance(String maxBalance) {
        // The pay money is parsed before the branch and shown unchanged when there is no balance
        // or balance is not selected.
        float payMoeny=Float.valueOf(payDetailBean.getPay_money());
        this.maxBalance=maxBalance;
        // Only the exact text "0.00" counts as no balance. Then the balance row hides, WeChat is
        // preselected, and isSelect becomes false, so commit goes to onlinePay.
        if("0.00".equals(maxBalance)){
            ll_balance_money.setVisibility(View.GONE);
            iv_alipay.setImageResource(R.drawable.ic_choose_un);
            iv_weixin.setImageResource(R.drawable.ic_choose);
            payType = "weixin";
            isSelect=false;
        }else{
            ll_balance_money.setVisibility(View.VISIBLE);
            tv_balance_money.setText(getResources().getString(R.string.symbol_money)+maxBalance);
            float balance=Float.valueOf(this.maxBalance);
            if(isSelect) {
                // Worked example: pay money "80.00" and balance "20.00" show 60.0. A balance above
                // the pay money shows 0.0.
                payMoeny=payMoeny-balance;
                if(payMoeny<0){
                    payMoeny=0;
                }
            }
        }
        tv_money.setText(getResources().getString(R.string.symbol_money) + String.valueOf(payMoeny));
    }


    @Override
    public void showMession(String massage) {
        ToastUtil.show(this, massage);
    }

    @Override
    public void onRequestStart() {
        // Shown when a presenter request starts and dismissed in onRequestEnd.
        AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }
}
