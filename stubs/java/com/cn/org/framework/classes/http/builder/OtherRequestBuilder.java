/* Stand-in for the in-house framework com.cn.org.framework: a PUT or DELETE with form parameters. */
package com.cn.org.framework.classes.http.builder;

import com.cn.org.framework.classes.http.request.RequestCall;

import okhttp3.FormBody;

public class OtherRequestBuilder extends OkHttpRequestBuilder<OtherRequestBuilder> {
    private final String method;
    private final FormBody.Builder form = new FormBody.Builder();

    public OtherRequestBuilder(String method) {
        this.method = method;
    }

    public OtherRequestBuilder addParams(String key, String value) {
        form.add(key, value == null ? "" : value);
        return this;
    }

    @Override
    public RequestCall build() {
        return new RequestCall(request().method(method, form.build()).build(), id);
    }
}
