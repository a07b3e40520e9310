/* Stand-in for the in-house framework com.cn.org.framework: a Callback that hands the answer, quoted as a JSON string literal, to the subclass's IGenericsSerializator. */
package com.cn.org.framework.classes.http.callback;

import com.cn.org.framework.classes.filter.JSONFilter;

import okhttp3.Response;

import org.json.JSONObject;

public abstract class GenericsCallback<T> extends Callback<T> {
    private final Class<T> cls;
    private final JSONFilter jsonFilter;

    public GenericsCallback(Class<T> cls, JSONFilter jsonFilter) {
        super(null);
        this.cls = cls;
        this.jsonFilter = jsonFilter;
    }

    public abstract IGenericsSerializator getGenericsSerializator();

    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        String body = response.body().string();
        return getGenericsSerializator().transform(JSONObject.quote(body), cls, jsonFilter, id);
    }
}
