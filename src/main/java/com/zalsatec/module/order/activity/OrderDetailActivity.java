/*
 * Shows the details of one order, split across eight presenters that each own one section.
 * OrderDataPresenter handles the close, delete, logistics, pay, evaluate and receipt taps, while
 * copying the order number is done directly here. Each public set...Module method takes the same
 * OrderBean and passes it to one section presenter, so whoever loads the order fans it out by
 * calling each one. getOrderDetailData and openDialog let outside code reach OrderDataPresenter.
 */
package com.zalsatec.module.order.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.org.framework.classes.utils.ToastUtil;
import com.zalsatec.R;
import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.base.activity.BaseMvpActivity;
import com.zalsatec.base.annotations.Click;
import com.zalsatec.base.annotations.Head;
import com.zalsatec.base.annotations.Id;
import com.zalsatec.base.annotations.Layout;
import com.zalsatec.module.order.bean.OrderBean;
import com.zalsatec.module.order.biz.detail.AddressPresenter;
import com.zalsatec.module.order.biz.detail.AmountPresenter;
import com.zalsatec.module.order.biz.detail.GoodsListPresenter;
import com.zalsatec.module.order.biz.detail.LeaveMessagePresenter;
import com.zalsatec.module.order.biz.detail.OrderDataPresenter;
import com.zalsatec.module.order.biz.detail.OrderDetailPresenter;
import com.zalsatec.module.order.biz.detail.TimeLimitPresenter;
import com.zalsatec.module.order.biz.detail.UserDataPresenter;

import java.util.Arrays;
import java.util.List;

/**
 * 订单详情
 */
@Layout(R.layout.activity_order_detail)
@Head(R.layout.layout_head)
public class OrderDetailActivity extends BaseMvpActivity {

    /**
     * The same eight instances must also appear in getLifeCyclePresenters, so a new section
     * presenter has to be added in both places.
     */
    private OrderDataPresenter orderDataPresenter = new OrderDataPresenter();
    private TimeLimitPresenter timeLimitPresenter = new TimeLimitPresenter();
    private AddressPresenter addressPresenter = new AddressPresenter();
    private UserDataPresenter userDataPresenter = new UserDataPresenter();
    private GoodsListPresenter goodsListPresenter = new GoodsListPresenter();
    private LeaveMessagePresenter leaveMessagePresenter = new LeaveMessagePresenter();
    private AmountPresenter amountPresenter = new AmountPresenter();
    private OrderDetailPresenter orderDetailPresenter = new OrderDetailPresenter();

    @Id(R.id.id_title)
    private TextView tvw_title;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    @Id(R.id.ll_content)
    public LinearLayout ll_content;

    @Click
    @Id(R.id.tv_close)
    public TextView tv_close;

    @Click
    @Id(R.id.tv_pay)
    public TextView tv_pay;

    @Click
    @Id(R.id.tv_evaluate)
    public TextView tv_evaluate;

    @Click
    @Id(R.id.tv_del)
    public TextView tv_del;

    @Click
    @Id(R.id.tv_logistics)
    public TextView tv_logistics;

    @Click
    @Id(R.id.tv_receipt)
    public TextView tv_receipt;

    @Click
    @Id(R.id.tv_copy)
    public TextView tv_copy;

    @Id(R.id.tv_limit_time)
    public TextView tv_limit_time;

    @Id(R.id.rl_time_limit)
    public RelativeLayout rl_time_limit;

    @Id(R.id.tv_order_type)
    public TextView tv_order_type;

    @Id(R.id.tv_pay_status)
    public TextView tv_pay_status;

    @Id(R.id.rl_user_data)
    public RelativeLayout rl_user_data;

    @Id(R.id.tv_user_name)
    public TextView tv_user_name;

    @Id(R.id.tv_id_number)
    public TextView tv_id_number;

    @Id(R.id.tv_name)
    public TextView tv_name;

    @Id(R.id.tv_phone)
    public TextView tv_phone;

    @Id(R.id.tv_address)
    public TextView tv_address;

    @Id(R.id.tv_ship_type)
    public TextView tv_ship_type;

    @Id(R.id.ll_balance_money)
    public LinearLayout ll_balance_money;

    @Id(R.id.tv_balance_money)
    public TextView tv_balance_money;

    @Id(R.id.ll_exchange_integral)
    public LinearLayout ll_exchange_integral;

    @Id(R.id.ll_pay_mode)
    public LinearLayout ll_pay_mode;

    @Id(R.id.tv_pay_mode)
    public TextView tv_pay_mode;

    @Id(R.id.ll_pay_time)
    public LinearLayout ll_pay_time;

    @Id(R.id.tv_pay_time)
    public TextView tv_pay_time;

    @Id(R.id.ll_coupon_money)
    public LinearLayout ll_coupon_money;

    @Id(R.id.tv_coupon_money)
    public TextView tv_coupon_money;

    @Id(R.id.ll_integral_for_money)
    public LinearLayout ll_integral_for_money;

    @Id(R.id.tv_integral_for_money)
    public TextView tv_integral_for_money;

    @Id(R.id.ll_buy_message)
    public LinearLayout ll_buy_message;

    @Id(R.id.tv_buy_message)
    public TextView tv_buy_message;

    @Id(R.id.tv_ship_money)
    public TextView tv_ship_money;

    @Id(R.id.tv_goods_money)
    public TextView tv_goods_money;

    @Id(R.id.tv_total_money)
    public TextView tv_total_money;

    @Id(R.id.tv_order_no)
    public TextView tv_order_no;

    @Id(R.id.tv_order_time)
    public TextView tv_order_time;

    @Id(R.id.tv_integral_num)
    public TextView tv_integral_num;

    @Id(R.id.tv_trade_no)
    public TextView tv_trade_no;

    @Override
    protected List<? extends BaseActBizPresenter> getLifeCyclePresenters() {
        // Lists the presenters in the same order as the fields; the list has a fixed size.
        return Arrays.asList(orderDataPresenter, timeLimitPresenter, addressPresenter,
                userDataPresenter, goodsListPresenter, leaveMessagePresenter, amountPresenter,
                orderDetailPresenter);
    }

    @Override
    protected void onCreate(Bundle p_savedInstanceState) {
        super.onCreate(p_savedInstanceState);
        tvw_title.setText("订单详情");
    }


    @Override
    public void onClick(View p_v) {
        super.onClick(p_v);
        // Every button except copy only delegates; the copy case does its own work below.
        switch (p_v.getId()) {
            case R.id.id_title_menu:
                this.finish();
                break;
            case R.id.tv_close:
                orderDataPresenter.clickClose();
                break;
            case R.id.tv_del:
                orderDataPresenter.clickDelete();
                break;
            case R.id.tv_logistics:
                orderDataPresenter.clickLogistics();
                break;
            case R.id.tv_pay:
                orderDataPresenter.clickPay();
                break;
            case R.id.tv_evaluate:
                orderDataPresenter.clickEvaluate();
                break;
            // The receipt button is wired to clickDelivery.
            case R.id.tv_receipt:
                orderDataPresenter.clickDelivery();
                break;
            case R.id.tv_copy:
                // The content-package ClipboardManager still has the older setText(CharSequence)
                // method, which is used here.
                ClipboardManager cmb = (ClipboardManager)
                        getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies whatever tv_order_no shows at that moment, not a value taken from an
                // OrderBean.
                cmb.setText(tv_order_no.getText());
                // The toast is shown without checking the result of the copy.
                ToastUtil.show(this, "复制成功");
                break;

        }
    }


    /**
     * @function 操作订单确认
     */
    public void openDialog(String content, String status) {
        // content and status are passed through unchanged to the order data presenter.
        orderDataPresenter.openDialog(content, status);
    }

    /**
     * A public hook for reloading the order details through OrderDataPresenter.
     */
    public void getOrderDetailData() {
        orderDataPresenter.getOrderDetailData();
    }

    /**
     * @function 倒计时操作
     */
    public void setTileLimitModule(OrderBean bean) {
        // Forwards the bean unchanged to the countdown section presenter.
        timeLimitPresenter.setTileLimitModule(bean);
    }

    /**
     * This and each set...Module method below only forward the bean to one section presenter, so
     * the caller's call order decides the order in which sections update.
     */
    public void setAddressModule(OrderBean bean) {
        addressPresenter.setAddressModule(bean);
    }

    public void setUserDataModule(OrderBean bean) {
        userDataPresenter.setUserDataModule(bean);
    }

    public void setGoodsListModule(OrderBean bean) {
        goodsListPresenter.setGoodsListModule(bean);
    }

    public void setLeaveMsgModule(OrderBean bean) {
        leaveMessagePresenter.setLeaveMsgModule(bean);
    }

    public void setAmountModule(OrderBean bean) {
        amountPresenter.setAmountModule(bean);
    }

    public void setOrderDetailModule(OrderBean bean) {
        orderDetailPresenter.setOrderDetailModule(bean);
    }
}
