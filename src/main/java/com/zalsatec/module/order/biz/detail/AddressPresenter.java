/*
 * Copies the receiver's name, mobile number and address from an order into the host order-detail
 * screen's text views.
 */
package com.zalsatec.module.order.biz.detail;

import android.text.Html;

import com.zalsatec.base.activity.BaseActBizModel;
import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.module.order.activity.OrderDetailActivity;
import com.zalsatec.module.order.bean.OrderBean;

public class AddressPresenter extends BaseActBizPresenter<OrderDetailActivity, BaseActBizModel> {


    public void setAddressModule(OrderBean order) {
        //设置收货数据
        mHostActivity.tv_name.setText(order.getReceiver_name());
        mHostActivity.tv_phone.setText(order.getReceiver_mobile());
        // The address string is parsed as HTML, so markup in it renders as styled text rather than
        // as literal tags.
        mHostActivity.tv_address.setText(Html.fromHtml(order.getReceiver_address()));
    }
}
