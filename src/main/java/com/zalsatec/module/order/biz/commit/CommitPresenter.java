/*
 * Drives order submission for CommitOrderActivity by reading and writing the activity's public
 * fields directly. clickCommit validates the form and caps the points used. It then builds an
 * OrderDataBean from the loaded order data and the inputs, and hands the JSON to
 * CommitModel.commitOrder. When that succeeds, onCommitOrderSuccess asks for the cart items to be
 * removed. It then opens the payment screen or the order list, depending on the payment type and
 * the price text.
 */
package com.zalsatec.module.order.biz.commit;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.cn.org.framework.classes.utils.ToastUtil;
import com.google.gson.Gson;
import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.module.me.activity.MyOrderActivity;
import com.zalsatec.module.me.activity.OrderPayActivity;
import com.zalsatec.module.me.bean.ShippingBean;
import com.zalsatec.module.order.activity.CommitOrderActivity;
import com.zalsatec.module.order.bean.CommitOrderBean;
import com.zalsatec.module.order.bean.OrderDataBean;

public class CommitPresenter extends BaseActBizPresenter<CommitOrderActivity, CommitModel> {


    @Override
    protected CommitModel getBizModel() {
        return new CommitModel();
    }

    public void onCommitOrderSuccess(CommitOrderBean bean) {
        // Asks for the submitted SKUs to be removed from the cart. This happens whichever screen
        // follows.
        if (mHostActivity.commitOrderDataBean != null)
            mModel.deleteCartGoods(mHostActivity.commitOrderDataBean.getGoods_sku_list());
        MLog.d("CommitOrderActivity", "pay_type_id:" + mHostActivity.pay_type_id);
        MLog.d("CommitOrderActivity", "priceStr:" + mHostActivity.priceStr);
        // The payment screen is chosen only when pay_type_id is not 4 and the price text is
        // neither "0.00" nor "0". The test compares exact strings: "0.00" leads to the order list,
        // while any other spelling of zero would take the payment path.
        if (mHostActivity.pay_type_id != 4 && !"0.00".equals(mHostActivity.priceStr) && !"0".equals(mHostActivity.priceStr)) {
            // With no trade number, nothing is launched and the commit screen stays open.
            if (!StringUtil.isEmpty(bean.getOut_trade_no())) {
                MLog.d("OrderPayActivity", "------" + "CommitOrderPresenter ID_GET_SEC");
                Bundle bundle = new Bundle();
                bundle.putString("no", bean.getOut_trade_no());
                bundle.putString("id", bean.getOrder_id());
                mHostActivity.launchActivity(OrderPayActivity.class, bundle);
                // Finishing after the launch takes the commit screen off the back stack, so going
                // back from payment does not return to it.
                mHostActivity.finish();
            }
        } else {
            // Unlike the payment branch, this branch leaves the commit screen open beneath the
            // order list.
            mHostActivity.launchActivity(MyOrderActivity.class);
        }
    }

    public void clickCommit() {
        // An addressId of 0 means no delivery address has been chosen, so the order is not sent.
        if (mHostActivity.addressId == 0) {
            ToastUtil.show(mHostActivity, "请新增收货地址");
            return;
        }
        // Name and ID number are required only while the identity section is visible. For example,
        // an ID entered as "  12345 " passes the empty check but fails the length check, because
        // it has 5 characters after trimming.
        if (mHostActivity.rl_user_data.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(mHostActivity.edt_user_name.getText().toString().trim())) {
                ToastUtil.show(mHostActivity, "请输入姓名");
                return;
            } else if (TextUtils.isEmpty(mHostActivity.edt_id_number.getText())) {
                ToastUtil.show(mHostActivity, "请输入身份证号");
                return;
            } else if (mHostActivity.edt_id_number.getText().toString().trim().length() < 6) {
                ToastUtil.show(mHostActivity, "请输入正确的身份证号");
                return;
            }
        }

        long useNum = 0;
        if (!TextUtils.isEmpty(mHostActivity.edt_integral_use_num.getText().toString().trim())) {
            useNum = Long.parseLong(mHostActivity.edt_integral_use_num.getText().toString().trim());
        }
        // If the entered points exceed the maximum, the field is reset to that maximum and prices
        // are recalculated. The method then returns without submitting, so the user must tap
        // again. For example, 500 entered against a maximum of 200 becomes 200.
        if (mHostActivity.commitOrderDataBean != null && useNum > mHostActivity.commitOrderDataBean.getMax_use_point()) {
            ToastUtil.show(mHostActivity, "本次最多可用" + mHostActivity.commitOrderDataBean.getMax_use_point() + "米粒");
            mHostActivity.edt_integral_use_num.setText("" + mHostActivity.commitOrderDataBean.getMax_use_point());
            mHostActivity.orderCalculate();
            return;
        }

        OrderDataBean bean = new OrderDataBean();
        ShippingBean shippingBean = new ShippingBean();

        // Without loaded order data, none of these fields are set, and an order of defaults (0 and
        // null values) is serialized and sent.
        if (mHostActivity.commitOrderDataBean != null) {
            bean.setFriendbuy_master_id(mHostActivity.commitOrderDataBean.getFriendbuy_master_id());
            bean.setOrder_type(mHostActivity.commitOrderDataBean.getOrder_type());
            bean.setAddress_id(mHostActivity.addressId);
            bean.setBuyer_ip("");
            if (TextUtils.isEmpty(mHostActivity.edt_integral_use_num.getText().toString().trim())) {
                bean.setPoint(0);
            } else {
                bean.setPoint(Integer.parseInt(mHostActivity.edt_integral_use_num.getText().toString().trim()));
            }

            bean.setPromotion_type(mHostActivity.commitOrderDataBean.getPromotion_type());
            Gson gson = new Gson();
            // Turning the promotion object into text here makes the request carry it as a string
            // field.
            String json = gson.toJson(mHostActivity.commitOrderDataBean.getPromotion_info());
            bean.setPromotion_info(json);
            bean.setIs_virtual(mHostActivity.commitOrderDataBean.getIs_virtual());
            bean.setGoods_sku_list(mHostActivity.commitOrderDataBean.getGoods_sku_list());
            bean.setBuyer_message(mHostActivity.edt_message.getText().toString().trim());
            if (mHostActivity.couponListBean != null)
                bean.setCoupon_id(mHostActivity.couponListBean.getCoupon_id());

            // Outside the identity section, both receiver fields stay null and are omitted from
            // the JSON.
            if (mHostActivity.rl_user_data.getVisibility() == View.VISIBLE) {
                bean.setReceiver_idcard(mHostActivity.edt_id_number.getText().toString().trim());
                bean.setReceiver_realname(mHostActivity.edt_user_name.getText().toString().trim());
            }

            bean.setPay_type(mHostActivity.pay_type_id);
            shippingBean.setShipping_type(mHostActivity.express_type_id);
            bean.setShipping_info(shippingBean);
        }

        // Gson writes each field of the bean under its own field name, producing the request body.
        Gson gson = new Gson();
        String json = gson.toJson(bean);


        //提交订单
        mModel.commitOrder(json);
    }
}
