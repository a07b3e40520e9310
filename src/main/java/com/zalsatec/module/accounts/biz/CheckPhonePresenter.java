/*
 * Validates the typed phone number and decides where the account flow goes next. clickNext rejects
 * an empty or malformed number with a toast, then asks the model to query the server. The model's
 * success callback reaches onCheckMobileSuccess, which uses the host's type to choose: phone login
 * for a known number, or phone registration for an unknown one.
 */
package com.zalsatec.module.accounts.biz;

import android.os.Bundle;

import com.cn.org.framework.classes.utils.ToastUtil;
import com.zalsatec.base.activity.BaseActBizPresenter;
import com.zalsatec.classes.genneral.utils.StringUtil;
import com.zalsatec.module.accounts.activity.CheckPhoneActivity;
import com.zalsatec.module.accounts.activity.LoginPhoneActivity;
import com.zalsatec.module.accounts.activity.RegisterPhoneActivity;

public class CheckPhonePresenter extends BaseActBizPresenter<CheckPhoneActivity, CheckPhoneModel> {


    @Override
    protected CheckPhoneModel getBizModel() {
        return new CheckPhoneModel();
    }


    public void clickNext() {
        String phone = mHostActivity.edt_phone.getText().toString().trim();
        if (StringUtil.isEmpty(phone)) {
            ToastUtil.show(mHostActivity, "请输入手机号");
            return;
        }
        if (!StringUtil.isMobileNO(phone)) {
            ToastUtil.show(mHostActivity, "您输入的手机号码不正确，请确认手机号码");
            return;
        }
        mModel.checkMobile(phone);
    }


    public void onCheckMobileSuccess(String result) {
        Bundle bundle = new Bundle();
        // The number is read from the field again rather than kept from clickNext, so an edit made
        // while the request was running is what goes into the bundle.
        bundle.putString("phone", mHostActivity.edt_phone.getText().toString().trim());
        // Only the exact type "login" requires the number to exist; any other type, including
        // null, is treated as registration, where an existing number is refused.
        if ("login".equals(mHostActivity.type)) {
            if ("true".equals(result)) {//存在
                mHostActivity.launchActivity(LoginPhoneActivity.class, bundle);
            } else {
                ToastUtil.show(mHostActivity, "该手机号不存在");
            }
        } else {
            if ("true".equals(result)) {//已存在
                ToastUtil.show(mHostActivity, "该手机号已存在");
            } else {
                mHostActivity.launchActivity(RegisterPhoneActivity.class, bundle);
            }
        }
    }


}
