/*
 * Contract for phone login: a message, request start and end, isExistPhone with a phone number,
 * and wechatLoginCall with a raw JSONObject.
 */
package com.zalsatec.classes.module.me.activitys.views;

import org.json.JSONObject;

public interface IPhoneLoginView
{
    void showMession(String mession);

    void onRequestStart();

    void onRequestEnd();

    void isExistPhone(String phone);

    void wechatLoginCall(JSONObject jsonObject);
}
