/* Stand-in for the in-house framework com.cn.org.framework: the address, id and headers shared by every request builder. */
package com.cn.org.framework.classes.http.builder;

import com.cn.org.framework.classes.http.request.RequestCall;

import okhttp3.Request;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {
    protected String url;
    protected int id;
    private final Request.Builder request = new Request.Builder();

    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T id(int id) {
        this.id = id;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T addHeader(String key, String value) {
        request.addHeader(key, value);
        return (T) this;
    }

    /** The request with its address and headers, for the subclass to give a method and body. */
    protected Request.Builder request() {
        return request.url(url);
    }

    public abstract RequestCall build();
}
