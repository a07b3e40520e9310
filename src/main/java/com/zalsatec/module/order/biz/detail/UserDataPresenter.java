/*
 * Fills the receiver's real name and ID number on the order detail screen, and hides the whole row
 * when both are null or empty.
 */
package com.zalsatec.module.order.biz.detail;

import android.text.TextUtils;
import android.view.View;

import com.zalsatec.base.activity.BaseActBizModel;
import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.module.order.activity.OrderDetailActivity;
import com.zalsatec.module.order.bean.OrderBean;

public class UserDataPresenter extends BaseActBizPresenter<OrderDetailActivity, BaseActBizModel> {

    public void setUserDataModule(OrderBean orderBean) {
        if (TextUtils.isEmpty(orderBean.getReceiver_idcard()) && TextUtils.isEmpty(orderBean.getReceiver_realname())) {
            mHostActivity.rl_user_data.setVisibility(View.GONE);
        } else {
            // If only one value is present, both texts are still set, so the other field shows
            // blank.
            mHostActivity.tv_user_name.setText(orderBean.getReceiver_realname());
            mHostActivity.tv_id_number.setText(orderBean.getReceiver_idcard());
        }
    }
}
