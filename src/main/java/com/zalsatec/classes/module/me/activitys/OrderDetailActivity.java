/*
 * Shows one order's full detail and the actions allowed on it. initPresenterComple reads orderId
 * and isRefund from the intent and asks the presenter for the detail only when orderId is
 * non-empty. The view callbacks then fill the page. initData stores the order and fills in the
 * receiver, amounts, numbers and times. initButton turns on one action button per operation code.
 * Clicks start payment, logistics or evaluation screens from the stored order, send close,
 * confirm-receipt and delete through the presenter's dialog, or copy the order number.
 */
package com.zalsatec.classes.module.me.activitys;

import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.org.framework.classes.annotations.Click;
import com.cn.org.framework.classes.annotations.Head;
import com.cn.org.framework.classes.annotations.Id;
import com.cn.org.framework.classes.annotations.Layout;
import com.cn.org.framework.classes.utils.AlertDialogUtil;
import com.cn.org.framework.classes.utils.ToastUtil;
import com.zalsatec.R;
import com.zalsatec.classes.genneral.base.BaseActivity;
import com.zalsatec.classes.genneral.utils.MLog;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.classes.module.classes.activitys.EvaluateActivity;
import com.zalsatec.classes.module.classes.activitys.LogisticsActivity;
import com.zalsatec.classes.module.me.activitys.views.IOrderDetailView;
import com.zalsatec.classes.module.me.bean.OperationBean;
import com.zalsatec.classes.module.me.bean.Order;
import com.zalsatec.classes.module.me.bean.OrderBean;
import com.zalsatec.classes.module.me.presenter.OrderDetailPresenter;
import com.zalsatec.classes.module.me.presenter.ipresenter.IOrderDetailPresenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 订单详情
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_order_detail)
public class OrderDetailActivity extends BaseActivity implements IOrderDetailView {
    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;
    @Id(R.id.id_title)
    private TextView tvw_title;
    @Id(R.id.ll_content)
    private LinearLayout ll_content;
    @Id(R.id.ll_pay_time)
    private LinearLayout ll_pay_time;
    @Id(R.id.ll_pay_mode)
    private LinearLayout ll_pay_mode;
    @Id(R.id.ll_buy_message)
    private LinearLayout ll_buy_message;
    @Id(R.id.tv_name)
    private TextView tv_name;
    @Id(R.id.tv_phone)
    private TextView tv_phone;
    @Id(R.id.tv_address)
    private TextView tv_address;
    @Id(R.id.tv_pay_time)
    private TextView tv_pay_time;
    @Id(R.id.tv_pay_mode)
    private TextView tv_pay_mode;
    @Id(R.id.tv_buy_message)
    private TextView tv_buy_message;
    @Id(R.id.tv_goods_money)
    private TextView tv_goods_money;
    @Id(R.id.tv_ship_money)
    private TextView tv_ship_money;
    @Id(R.id.tv_balance_money)
    private TextView tv_balance_money;
    @Id(R.id.tv_coupon_money)
    private TextView tv_coupon_money;
    @Id(R.id.tv_total_money)
    private TextView tv_total_money;
    @Id(R.id.tv_order_no)
    private TextView tv_order_no;
    @Id(R.id.tv_trade_no)
    private TextView tv_trade_no;
    @Id(R.id.tv_order_type)
    private TextView tv_order_type;
    @Id(R.id.tv_pay_status)
    private TextView tv_pay_status;
    @Id(R.id.tv_ship_type)
    private TextView tv_ship_type;
    @Id(R.id.tv_order_time)
    private TextView tv_order_time;
    @Id(R.id.ll_balance_money)
    private LinearLayout ll_balance_money;
    @Id(R.id.ll_coupon_money)
    private LinearLayout ll_coupon_money;
    @Id(R.id.tv_pay)
    @Click
    private TextView tv_pay;
    @Id(R.id.tv_close)
    @Click
    private TextView tv_close;
    @Id(R.id.tv_receipt)
    @Click
    private TextView tv_receipt;
    @Id(R.id.tv_logistics)
    @Click
    private TextView tv_logistics;
    @Id(R.id.tv_del)
    @Click
    private TextView tv_del;
    @Id(R.id.tv_copy)
    @Click
    private TextView tv_copy;

    private IOrderDetailPresenter iOrderDetailPresenter;
    private String orderId;
    @Id(R.id.tv_evaluate)
    @Click
    private TextView tv_evaluate;
    /**
     * Null until initData runs; the pay, logistics and evaluate handlers read its fields.
     */
    private Order order;
    /**
     * Stays 0 when the intent has no extras; passed with orderId to getDetail.
     */
    int isRefund = 0;

    @Override
    public void initPresenterComple() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            orderId = extras.getString("orderId");
            isRefund = extras.getInt("isRefund", 0);    // 是否退款订单
        }
        iOrderDetailPresenter = new OrderDetailPresenter(this, this, ll_content);
        // With no orderId nothing is requested, so the page stays unfilled and order stays null.
        if (!StringUtil.isEmpty(orderId)) {
            iOrderDetailPresenter.getDetail(orderId, isRefund);
        }
    }

    @Override
    public void initView() {
        tvw_title.setText("订单详情");
    }

    @Override
    public void onLick(View v) {
        super.onLick(v);
        switch (v.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
            case R.id.tv_pay:
                // Ignores the tap until initData has stored the order. The pay screen gets the
                // out-trade number as "no" and the order id, turned into a string, as "id".
                if (order != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("no", order.getOut_trade_no());
                    bundle.putString("id", order.getOrder_id() + "");
                    getToActivity(OrderPayActivity.class, bundle);
                }
                break;
            case R.id.tv_close:
                // Close, receipt and delete pass the intent's orderId rather than the loaded
                // order's id, with an action key as the first argument to showDelDialog.
                iOrderDetailPresenter.showDelDialog("close", orderId + "", "");
                break;
            case R.id.tv_receipt:
                iOrderDetailPresenter.showDelDialog("getdelivery", orderId + "", "");
                break;
            case R.id.tv_logistics:
                Bundle bundle1 = new Bundle();
                bundle1.putString("id", order.getOrder_id() + "");
                getToActivity(LogisticsActivity.class, bundle1);
                break;
            case R.id.tv_del:
                iOrderDetailPresenter.showDelDialog("delete_order", orderId + "", "");
                break;
            case R.id.tv_evaluate:
                Intent it = new Intent(this, EvaluateActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putString("order_id", order.getOrder_id() + "");
                bundle2.putInt("is_evaluate", order.getIs_evaluate());
                it.putExtras(bundle2);
                startActivity(it);
                break;
            case R.id.tv_copy:
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Copies whatever text tv_order_no shows, which initData sets from getOrder_no.
                clipboardManager.setText(tv_order_no.getText());
                ToastUtil.show(this, "复制成功");
                break;
        }
    }

    @Override
    public void initData(Order order) {
        this.order = order;
        // A fixed pattern in the device's default time zone, shared by the pay time and the
        // creation time below.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        // The pay time and pay mode rows appear only for pay status 2; every other status hides
        // them.
        if (order.getPay_status() == 2) {
            ll_pay_time.setVisibility(View.VISIBLE);
            ll_pay_mode.setVisibility(View.VISIBLE);
            long time = order.getPay_time();
            // pay_time is in seconds, so it is scaled to milliseconds; for example 1500 becomes
            // 1,500,000 ms.
            tv_pay_time.setText(sf.format(new Date(time * 1000L)));
            tv_pay_mode.setText(order.getPayment_type_name());
        } else {
            ll_pay_time.setVisibility(View.GONE);
            ll_pay_mode.setVisibility(View.GONE);
        }
        tv_name.setText(order.getReceiver_name());
        tv_phone.setText(order.getReceiver_mobile());
        // The address is parsed as HTML, so tags in it are rendered rather than shown as text.
        tv_address.setText(Html.fromHtml(order.getReceiver_address()));
        // A null or empty buyer message hides its whole row.
        if (TextUtils.isEmpty(order.getBuyer_message())) {
            ll_buy_message.setVisibility(View.GONE);
        } else {
            tv_buy_message.setText(order.getBuyer_message());
            ll_buy_message.setVisibility(View.VISIBLE);
        }
        // Goods and shipping amounts are shown as the symbol_money string followed by the raw
        // value.
        tv_goods_money.setText(getResources().getString(R.string.symbol_money) + order.getGoods_money());
        tv_ship_money.setText(getResources().getString(R.string.symbol_money) + order.getShipping_money());

        MLog.d("OrderDetailActivity", "getUser_platform_money:" + order.getUser_platform_money());
        MLog.d("OrderDetailActivity", "getCoupon_money:" + order.getCoupon_money());
        // Balance and coupon rows are hidden when the amount is empty or exactly the text "0.00".
        // Any other text is shown with a "-¥" prefix, so "5.00" appears as "-¥5.00".
        if (TextUtils.isEmpty(order.getUser_platform_money()) || "0.00".equals(order.getUser_platform_money())) {
            ll_balance_money.setVisibility(View.GONE);
        } else {
            ll_balance_money.setVisibility(View.VISIBLE);
            tv_balance_money.setText("-¥" + order.getUser_platform_money());
        }
        if (TextUtils.isEmpty(order.getCoupon_money()) || "0.00".equals(order.getCoupon_money())) {
            ll_coupon_money.setVisibility(View.GONE);
        } else {
            ll_coupon_money.setVisibility(View.VISIBLE);
            tv_coupon_money.setText("-¥" + order.getCoupon_money());
        }
        tv_total_money.setText(getResources().getString(R.string.symbol_money) + order.getPay_money());
        tv_order_no.setText(order.getOrder_no());
        tv_trade_no.setText(order.getOut_trade_no());
        tv_order_type.setText(order.getOrder_type_name());
        tv_pay_status.setText(order.getPay_status_name());
        tv_ship_type.setText(order.getShipping_type_name());


        // The evaluate button needs order status 3 or 4 and is_evaluate 0 or 1: 0 labels it 我要评价,
        // 1 labels it 我要追评, and any other value hides it. Example: status 4 with is_evaluate 1
        // shows 我要追评, while status 2 hides the button whatever is_evaluate is.
        if (4 != order.getOrder_status() && 3 != order.getOrder_status()) {
            tv_evaluate.setVisibility(View.GONE);
        } else {
            if (order.getIs_evaluate() == 0 || 1 == order.getIs_evaluate()) {
                tv_evaluate.setVisibility(View.VISIBLE);
                tv_evaluate.setText(order.getIs_evaluate() == 0 ? "我要评价" : "我要追评");
            } else tv_evaluate.setVisibility(View.GONE);

        }
        // create_time is also in seconds and is scaled the same way as pay_time.
        tv_order_time.setText(sf.format(new Date(order.getCreate_time() * 1000L)));
    }

    @Override
    public void initButton(ArrayList<OperationBean> operationBeen) {
        // Only makes buttons visible and never hides any; each operation's no is matched against
        // the OrderBean tags, and codes that match none are ignored. Example: a list holding
        // TAG_TO_PAY and TAG_CLOSE shows tv_pay and tv_close. tv_evaluate is handled in initData,
        // not here.
        for (int i = 0; i < operationBeen.size(); i++) {
            if (OrderBean.TAG_TO_PAY.equals(operationBeen.get(i).getNo())) {
                tv_pay.setVisibility(View.VISIBLE);
            } else if (OrderBean.TAG_CLOSE.equals(operationBeen.get(i).getNo())) {
                tv_close.setVisibility(View.VISIBLE);
            } else if (OrderBean.TAG_DELIVERY.equals(operationBeen.get(i).getNo())) {
                tv_receipt.setVisibility(View.VISIBLE);
            } else if (OrderBean.TAG_LOGISTICS.equals(operationBeen.get(i).getNo())) {
                tv_logistics.setVisibility(View.VISIBLE);
            } else  if (OrderBean.TAG_DELETE.equals(operationBeen.get(i).getNo())) {
                tv_del.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showMession(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void onRequestStart() {
        // Paired with onRequestEnd, which dismisses this dialog.
        AlertDialogUtil.showProgressDlg(this, R.drawable.frame_loading, true, "请稍后...", true);
    }

    @Override
    public void onRequestEnd() {
        AlertDialogUtil.cancelDlg(this);
    }
}
