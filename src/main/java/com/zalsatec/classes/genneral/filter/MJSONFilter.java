/*
 * Passes the whole response JSON through as its text form and never reports an error, because
 * filterErr always returns null.
 */
package com.zalsatec.classes.genneral.filter;

import com.cn.org.framework.classes.base.ErrorBean;
import com.cn.org.framework.classes.filter.JSONFilter;

import org.json.JSONObject;

public class MJSONFilter implements JSONFilter {
    @Override
    public String filter(JSONObject data, int code) {
        // data must be non-null here, since nothing guards the toString call.
        return data.toString();
    }

    @Override
    public ErrorBean filterErr(JSONObject json) {
        return null;

    }
}
