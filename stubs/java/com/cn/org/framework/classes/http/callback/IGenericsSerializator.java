/* Stand-in for the in-house framework com.cn.org.framework: turns an answer into the requested type. */
package com.cn.org.framework.classes.http.callback;

import com.cn.org.framework.classes.filter.JSONFilter;

public interface IGenericsSerializator {

    /** response is the answer's text quoted as one JSON string literal. */
    <T> T transform(String response, Class<T> classOfT, JSONFilter JSONFilter, int id);
}
