/*
 * Fills the amount section of the order-detail screen from an order: goods total, shipping fee,
 * optional balance and coupon deductions, points deduction and the paid total. The balance and
 * coupon rows are shown only when their value is neither empty nor "0.00". The two points rows are
 * shown or hidden together. Fixed amounts are prefixed with the currency symbol string resource,
 * while deductions get a hard-coded "-¥".
 */
package com.zalsatec.module.order.biz.detail;

import android.text.TextUtils;
import android.view.View;

import com.zalsatec.R;
import com.zalsatec.base.activity.BaseActBizModel;
import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.module.order.activity.OrderDetailActivity;
import com.zalsatec.module.order.bean.OrderBean;

public class AmountPresenter extends BaseActBizPresenter<OrderDetailActivity, BaseActBizModel> {


    public void setAmountModule(OrderBean order) {
        //设置金额
        mHostActivity.tv_goods_money.setText(mHostActivity.getResources().getString(R.string.symbol_money) + order.getGoods_money());//商品总价
        mHostActivity.tv_ship_money.setText(mHostActivity.getResources().getString(R.string.symbol_money) + order.getShipping_money());//快递费用
        MLog.d("OrderDetailActivity", "getUser_platform_money:" + order.getUser_platform_money());
        MLog.d("OrderDetailActivity", "getCoupon_money:" + order.getCoupon_money());
        // The zero test compares the string with exactly "0.00", so an empty value or "0.00" hides
        // the row, while "5.00" shows "-¥5.00".
        if (!TextUtils.isEmpty(order.getUser_platform_money()) && !"0.00".equals(order.getUser_platform_money())) {
            mHostActivity.ll_balance_money.setVisibility(View.VISIBLE);
            mHostActivity.tv_balance_money.setText("-¥" + order.getUser_platform_money());//余额抵扣
        } else {
            mHostActivity.ll_balance_money.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(order.getCoupon_money()) && !"0.00".equals(order.getCoupon_money())) {
            mHostActivity.ll_coupon_money.setVisibility(View.VISIBLE);
            mHostActivity.tv_coupon_money.setText("-¥" + order.getCoupon_money());//优惠券减免
        } else {
            mHostActivity.ll_coupon_money.setVisibility(View.GONE);
        }

        //积分抵扣
        if (TextUtils.isEmpty(order.getPoint_money()) || order.getPoint() == 0) {
            // Both points rows are hidden together when the points money is empty or the point
            // count is 0, so a nonempty money with 0 points still hides them.
            mHostActivity.ll_integral_for_money.setVisibility(View.GONE);
            mHostActivity.ll_exchange_integral.setVisibility(View.GONE);
        } else {
            mHostActivity.ll_integral_for_money.setVisibility(View.VISIBLE);
            mHostActivity.ll_exchange_integral.setVisibility(View.VISIBLE);
        }

        // These texts are set even while the rows are hidden, so the views always hold this
        // order's values; for example, a point count of 120 gives "-120米粒".
        mHostActivity.tv_integral_for_money.setText("-¥" + order.getPoint_money());//积分兑换抵扣
        mHostActivity.tv_integral_num.setText("-" + order.getPoint()+"米粒");//积分兑换

        // The total shows the order's pay money as delivered, not a sum computed here from the
        // rows above.
        mHostActivity.tv_total_money.setText(mHostActivity.getResources().getString(R.string.symbol_money) + order.getPay_money());//合计

    }


}
