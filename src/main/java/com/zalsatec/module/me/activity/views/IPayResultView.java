/*
 * Pay result view: request hooks plus updateResult, which receives the status as a JSONObject.
 */
package com.zalsatec.module.me.activity.views;

import org.json.JSONObject;

public interface IPayResultView {
    void onRequestStart();
    void updateResult(JSONObject status);
    void onRequestEnd();
}
