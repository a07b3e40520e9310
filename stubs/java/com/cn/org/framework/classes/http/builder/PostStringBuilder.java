/* Stand-in for the in-house framework com.cn.org.framework: a POST whose body is one string. */
package com.cn.org.framework.classes.http.builder;

import com.cn.org.framework.classes.http.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {
    private MediaType mediaType;
    private String content;

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    @Override
    public RequestCall build() {
        return new RequestCall(request().post(RequestBody.create(mediaType, content)).build(), id);
    }
}
