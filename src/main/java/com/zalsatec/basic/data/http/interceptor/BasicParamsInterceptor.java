/*
 * OkHttp interceptor that appends a fixed set of query parameters to every request url before
 * passing the request on. Only the nested Builder can create one and fill its map, which keeps
 * insertion order.
 */
package com.zalsatec.basic.data.http.interceptor;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 给每个请求的 url 追加固定的 query 参数.
 */
public class BasicParamsInterceptor implements Interceptor {

    private Map<String, String> queryParamsMap = new LinkedHashMap<>();

    private BasicParamsInterceptor() {
    }

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl.Builder urlBuilder = request.url().newBuilder();
        for (Map.Entry<String, String> entry : queryParamsMap.entrySet()) {
            // addQueryParameter appends rather than replaces, so a parameter already in the url
            // appears twice.
            urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return chain.proceed(request.newBuilder().url(urlBuilder.build()).build());
    }

    public static class Builder {
        private BasicParamsInterceptor interceptor;

        public Builder() {
            interceptor = new BasicParamsInterceptor();
        }

        /**
         * 空 key 忽略，null 值按 "" 处理
         */
        public Builder addQueryParam(String key, String value) {
            if (TextUtils.isEmpty(key)) {
                return this;
            }
            // Putting the same key again replaces its value but keeps its first position.
            interceptor.queryParamsMap.put(key, value == null ? "" : value);
            return this;
        }

        public BasicParamsInterceptor build() {
            // The Builder hands out the same instance it holds, so parameters added after build
            // still change the returned interceptor.
            return interceptor;
        }
    }
}
