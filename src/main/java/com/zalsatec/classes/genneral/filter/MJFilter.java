/*
 * Implements the framework's JSONFilter for responses that carry their payload under "data" and
 * signal failure with a nonzero "code" plus a "message". The filter method extracts the payload
 * text, and filterErr builds the error object.
 */
package com.zalsatec.classes.genneral.filter;

import com.cn.org.framework.classes.base.ErrorBean;
import com.cn.org.framework.classes.filter.JSONFilter;
import com.cn.org.framework.classes.utils.LUtil;

import org.json.JSONObject;

public class MJFilter implements JSONFilter {
    @Override
    public String filter(JSONObject data, int code) {
        // A null response gives an empty string, not null. A response without a "data" key also
        // gives an empty string, because optString returns "" by default.
        if (data != null)
            return data.optString("data");
        else
            return "";
    }

    @Override
    public ErrorBean filterErr(JSONObject json) {
        // json must be non-null: toString is called on it before any other check.
        LUtil.e("TAG", "filterErr json:" + json.toString());
        int code = json.optInt("code", 0);
        String msg = json.optString("message");
        ErrorBean error = null;
        // A missing code defaults to 0, and 0 means success, so null is returned. For example,
        // {"code":1001,"message":"x"} yields an ErrorBean with code 1001 and message "x".
        if(code != 0){
            error = new ErrorBean();
            error.setCode(code);
            error.setMessage(msg);
        }
        return error;
    }
}
