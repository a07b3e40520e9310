/*
 * Shows the buyer's message row on the order-detail screen with the message text, or hides the row
 * when the order carries no message.
 */
package com.zalsatec.module.order.biz.detail;

import android.text.TextUtils;
import android.view.View;

import com.zalsatec.base.activity.BaseActBizModel;
import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.module.order.activity.OrderDetailActivity;
import com.zalsatec.module.order.bean.OrderBean;

public class LeaveMessagePresenter extends BaseActBizPresenter<OrderDetailActivity, BaseActBizModel> {


    public void setLeaveMsgModule(OrderBean order) {
        //买家留言
        if (TextUtils.isEmpty(order.getBuyer_message())) {
            // GONE removes the row's space, so an empty or null message leaves no gap.
            mHostActivity.ll_buy_message.setVisibility(View.GONE);
        } else {
            mHostActivity.tv_buy_message.setText(order.getBuyer_message());
            mHostActivity.ll_buy_message.setVisibility(View.VISIBLE);
        }
    }
}
