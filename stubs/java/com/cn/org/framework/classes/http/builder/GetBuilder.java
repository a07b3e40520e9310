/* Stand-in for the in-house framework com.cn.org.framework: a GET (its parameters are already in the address). */
package com.cn.org.framework.classes.http.builder;

import com.cn.org.framework.classes.http.request.RequestCall;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    @Override
    public RequestCall build() {
        return new RequestCall(request().get().build(), id);
    }
}
