/*
 * Contract for a pay result screen: request start and end, and updateResult with a raw JSONObject.
 */
package com.zalsatec.classes.module.me.activitys.views;

import org.json.JSONObject;

public interface IPayResultView {

    void onRequestStart();

    void onRequestEnd();

    void updateResult(JSONObject jsonObject);
}
