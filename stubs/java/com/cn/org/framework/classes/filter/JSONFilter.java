/* Stand-in for the in-house framework com.cn.org.framework: checks an answer for a server error and picks out the part to parse. */
package com.cn.org.framework.classes.filter;

import com.cn.org.framework.classes.base.ErrorBean;

import org.json.JSONObject;

public interface JSONFilter {

    /** The text to parse out of the answer. */
    String filter(JSONObject data, int code);

    /** The server's error in the answer, or null when it succeeded. */
    ErrorBean filterErr(JSONObject json);
}
