/*
 * View callbacks for phone login, adding a WeChat login callback that takes a JSONObject and
 * isExistPhone, which takes a phone string.
 */
package com.zalsatec.module.me.activity.views;

import org.json.JSONObject;

public interface IPhoneLoginView {
    void onRequestStart();

    void onRequestEnd();

    void showMession(String mession);

    void wechatLoginCall(JSONObject jsonObject);

    void isExistPhone(String phone);
}
