/* Stand-in for the in-house framework com.cn.org.framework: JSON text handling. */
package com.cn.org.framework.classes.utils;

import org.json.JSONException;
import org.json.JSONTokener;

public class JSONUtil {

    /** The JSON text of an answer: an answer quoted as one JSON string literal is unquoted, any other is returned trimmed. */
    public static String handlerJSON(String json) throws JSONException {
        String s = json.trim();
        if (s.startsWith("\"")) {
            return (String) new JSONTokener(s).nextValue();
        }
        return s;
    }
}
