/*
 * Unwraps the value under "list" as text when that key exists, otherwise returns the whole JSON
 * text, and never reports an error.
 */
package com.zalsatec.classes.genneral.filter;

import com.cn.org.framework.classes.base.ErrorBean;
import com.cn.org.framework.classes.filter.JSONFilter;

import org.json.JSONObject;

public class MListJSONFilter implements JSONFilter {
    /**
     * For example, {"list":[1,2]} gives "[1,2]", {"a":1} gives "{"a":1}", and a null response
     * gives an empty string.
     */
    @Override
    public String filter(JSONObject data, int code) {
        //由于后台规定的数据接收类型是 ： Content-Type: application/x-www-form-urlencoded
        //接口需要的参数为一个json字符串，应该传值到 list 中 。 因此此处需判断，有则返回list对应的值进行解析，
        //无list，则返回json数据对应的string
        if (data != null && data.has("list"))
            return data.optString("list");
        else
            return data != null ? data.toString() : "";
    }

    @Override
    public ErrorBean filterErr(JSONObject json) {
        return null;
    }
}
