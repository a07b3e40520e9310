/*
 * Fills the order-info section of the host activity from an OrderBean: the payment time and
 * payment method rows appear only when pay_status is 2, and the creation and payment timestamps
 * are shown as date-time text.
 */
package com.zalsatec.module.order.biz.detail;

import android.view.View;

import com.zalsatec.base.activity.BaseActBizModel;
import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.module.order.activity.OrderDetailActivity;
import com.zalsatec.module.order.bean.OrderBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class OrderDetailPresenter extends BaseActBizPresenter<OrderDetailActivity, BaseActBizModel> {

    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    public void setOrderDetailModule(OrderBean orderBean) {
        if (orderBean.getPay_status() == 2) {
            mHostActivity.ll_pay_time.setVisibility(View.VISIBLE);
            mHostActivity.ll_pay_mode.setVisibility(View.VISIBLE);
            long pay_time = orderBean.getPay_time();
            // Timestamps arrive in seconds and Date takes milliseconds, so 1000 s becomes 1000000
            // ms. The 1000L literal keeps the product in long arithmetic.
            mHostActivity.tv_pay_time.setText(simpleDateFormat.format(new Date(pay_time * 1000L)));
            mHostActivity.tv_pay_mode.setText(orderBean.getPayment_type_name());
        } else {
            // Any other status hides both rows, so a reload after a status change does not leave
            // the old payment rows showing.
            mHostActivity.ll_pay_time.setVisibility(View.GONE);
            mHostActivity.ll_pay_mode.setVisibility(View.GONE);
        }
        // Order time and the remaining text fields are set whatever the payment status.
        mHostActivity.tv_order_time.setText(simpleDateFormat.format(new Date(orderBean.getCreate_time() * 1000L)));
        mHostActivity.tv_order_no.setText(orderBean.getOrder_no());
        mHostActivity.tv_trade_no.setText(orderBean.getOut_trade_no());
        mHostActivity.tv_order_type.setText(orderBean.getOrder_type_name());
        mHostActivity.tv_pay_status.setText(orderBean.getPay_status_name());
        mHostActivity.tv_ship_type.setText(orderBean.getShipping_type_name());
    }
}
