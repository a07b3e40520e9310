/* Stand-in for the in-house framework com.cn.org.framework: a PUT or DELETE with form parameters, or with one given body. */
package com.cn.org.framework.classes.http.builder;

import com.cn.org.framework.classes.http.request.RequestCall;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class OtherRequestBuilder extends OkHttpRequestBuilder<OtherRequestBuilder> {
    private final String method;
    private final FormBody.Builder form = new FormBody.Builder();
    private RequestBody body;

    public OtherRequestBuilder(String method) {
        this.method = method;
    }

    public OtherRequestBuilder addParams(String key, String value) {
        form.add(key, value == null ? "" : value);
        return this;
    }

    /** Sends this body in place of the form parameters. */
    public OtherRequestBuilder requestBody(RequestBody body) {
        this.body = body;
        return this;
    }

    @Override
    public RequestCall build() {
        return new RequestCall(request().method(method, body != null ? body : form.build()).build(), id);
    }
}
