/*
 * An OkHttp interceptor that adds configured global headers, form fields and query parameters to
 * every outgoing request. Instances come only from the nested Builder, which fills the parameter
 * maps and ignore set. intercept then rebuilds the request: headers first, then the urlencoded
 * POST body, then the URL. Global body and query parameters are skipped when the request's full
 * URL string is in the ignore set. A pooled TreeMap is borrowed for each call, and it is returned
 * before the request proceeds.
 */
package com.zalsatec.basic.data.http.interceptor;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zalsatec.basic.data.http.helper.TreeMapPool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

public class GlobalApiParamInterceptor implements Interceptor {
    private Map<String, String> headerParamsMap;//header参数，会放在http的headers里
    private List<String> headerLinesList;//header参数，会放在http的headers里，格式为headerLine
    /**
     * Used for every method that is not POST, such as GET, PUT or DELETE.
     */
    private Map<String, String> getQueryParamsMap;
    private Map<String, String> postQueryParamsMap;
    /**
     * Only applied to POST requests whose body subtype is x-www-form-urlencoded.
     */
    private Map<String, String> bodyParamsMap;
    private Set<String> ignoredUrls;//不需要添加全局参数的api url
    private static final String SIGN_KEY = "YOUR_SIGN_KEY";
    /**
     * These fragments are matched with contains, so any host or prefix counts. A matching URL does
     * not receive the global os=android query pair.
     */
    private static final String SPECIAL_URL1 = "fingerpaydl/gateway.html";
    private static final String SPECIAL_URL2 = "fingerpay/gateway.html";
    private static final String SPECIAL_URL3 = "fingerpay/flow/gateway.html";
    private static final String SPECIAL_URL4 = "fingerpay/gatewayV2.html";
    /**
     * Kept private so that instances come only from Builder. A null value is never stored in these
     * maps, because ConcurrentHashMap rejects nulls.
     */
    private GlobalApiParamInterceptor() {
        headerParamsMap = new ConcurrentHashMap<>();
        headerLinesList = new ArrayList<>();
        getQueryParamsMap = new ConcurrentHashMap<>();
        postQueryParamsMap = new ConcurrentHashMap<>();
        bodyParamsMap = new ConcurrentHashMap<>();
        ignoredUrls = new HashSet<>();
    }

    /**
     * Returns the live map, so entries a caller changes here affect all later requests.
     */
    public Map<String, String> getQueryParamsMap() {
        return getQueryParamsMap;
    }


    public Map<String, String> getPostQueryParamsMap() {
        return postQueryParamsMap;
    }
    /**
     * The order of steps matters. injectUrl reads the original request's URL, and builder.url then
     * replaces the URL on the builder, which already carries the new headers and body.
     */
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        injectHeaders(request, builder);
        //use tree map to keep parameters orders
        TreeMap<String, String> map = TreeMapPool.instance().retrieveTreeMap();
        injectBody(request, builder, map);
        HttpUrl.Builder httpUrlBuilder = injectUrl(request, map);
        builder.url(httpUrlBuilder.build());
        TreeMapPool.instance().revertTreeMap(map);

        return chain.proceed(builder.build());

    }

    /**
     * 注入request headers
     */
    private void injectHeaders(Request request, Request.Builder builder) {
        // Starts from the request's own headers. add keeps existing values, so a global header
        // whose name already exists ends up sent twice.
        Headers.Builder headerBuilder = request.headers().newBuilder();
        for (Map.Entry<String, String> entry : headerParamsMap.entrySet()) {
            headerBuilder.add(entry.getKey(), entry.getValue());
        }
        for (String headerLine : headerLinesList) {
            // Each line must have OkHttp's "name: value" form for add to accept it.
            headerBuilder.add(headerLine);
        }
        builder.headers(headerBuilder.build());
        // Added after headers() because headers() replaces the whole header set and would
        // otherwise drop it.
        builder.addHeader("Connection", "close");
    }

    /**
     * 注入request body
     */
    private void injectBody(Request request, Request.Builder builder, TreeMap<String, String> map) {
        // Requests that are not POST keep their body untouched.
        if ("POST".equals(request.method())) {
            if (request.body() == null) {
                return;
            }
            MediaType mediaType = request.body().contentType();
            if (mediaType == null) {
                return;
            }
            String subType = mediaType.subtype();
            if (subType == null) {
                return;
            }
            // MediaType.subtype holds only the part after the slash. For example,
            // "application/x-www-form-urlencoded" yields "x-www-form-urlencoded", which selects
            // the only case that rebuilds the body.
            switch (subType) {
                case "x-www-form-urlencoded":
                    injectFormBody(request, builder, map);
                    break;
                case "application/json":
                    break;
                case "multipart/form-data":
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 注入表单参数
     */

    private void injectFormBody(Request request, Request.Builder builder, TreeMap<String, String> map) {
        FormBody formBody = (FormBody) request.body();
        if (formBody == null && bodyParamsMap.size() == 0) {
            return;
        }
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        if (formBody != null) {
            // Original fields are copied first, so global fields follow them. If both share a
            // name, the body carries both pairs, while map keeps the later value.
            for (int i = 0; i < formBody.size(); i++) {
                map.put(formBody.name(i), formBody.value(i));
                formBodyBuilder.add(formBody.name(i), formBody.value(i));
            }
        }
        String url = request.url().toString();
        // The full URL string, query included, must equal an ignored entry exactly for the global
        // fields to be skipped.
        if (!ignoredUrls.contains(url)) {
            for (Map.Entry<String, String> entry : bodyParamsMap.entrySet()) {
                map.put(entry.getKey(), entry.getValue());
                formBodyBuilder.add(entry.getKey(), entry.getValue());
            }
        }
        // Replaces the original body with the rebuilt form body.
        builder.post(formBodyBuilder.build());
    }

    /**
     * 注入url参数
     */
    private HttpUrl.Builder injectUrl(Request request, TreeMap<String, String> map) {
        boolean needCheckOs = false;
        for (int i = 0; i < request.url().querySize(); i++) {
            // When a name is repeated in the query, map keeps only its last value.
            map.put(request.url().queryParameterName(i), request.url().queryParameterValue(i));
        }
        String url = request.url().toString();
        if (url.contains(SPECIAL_URL1) || url.contains(SPECIAL_URL2) || url.contains(SPECIAL_URL3) || url.contains(SPECIAL_URL4)) {
            needCheckOs = true;
        }
        // Picks the POST map for POST requests and the GET map for every other method.
        Map<String, String> paramsMap = "POST".equals(request.method()) ? postQueryParamsMap : getQueryParamsMap;
        HttpUrl.Builder httpUrlBuilder = request.url().newBuilder();
        //根据ignore url配置决定是否将全局参数添加到url上
        if (!ignoredUrls.contains(url)) {
            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                //特殊网关接口不拼接 os=android 参数
                if (needCheckOs && "os".equals(entry.getKey()) && "android".equals(entry.getValue())) {
                    continue;
                }
                // addQueryParameter appends, so a name already in the URL gains a second value.
                httpUrlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
                map.put(entry.getKey(), entry.getValue());
            }
        }
        return httpUrlBuilder;
    }

    /**
     * Each Builder wraps one new interceptor, and build returns that same instance. Calls made on
     * the Builder after build therefore still change the built interceptor.
     */
    public static class Builder {
        private GlobalApiParamInterceptor interceptor;

        public Builder() {
            interceptor = new GlobalApiParamInterceptor();
        }

        /**
         * 添加headers参数
         *
         * @param key   参数名
         * @param value 参数值
         */
        public Builder addHeader(String key, String value) {
            if (TextUtils.isEmpty(key)) {
                return this;
            }
            // A null value becomes an empty string, because the concurrent map cannot hold null.
            this.interceptor.headerParamsMap.put(key, value == null ? "" : value);
            return this;
        }

        /**
         * 添加headers行内容
         */
        public Builder addHeaderLine(String headerLine) {
            if (TextUtils.isEmpty(headerLine)) {
                return this;
            }
            this.interceptor.headerLinesList.add(headerLine);
            return this;
        }

        /**
         * 添加post公共请求参数
         */
        public Builder addPostQueryParam(String key, String value) {
            if (TextUtils.isEmpty(key)) {
                return this;
            }
            this.interceptor.postQueryParamsMap.put(key, value == null ? "" : value);
            return this;
        }

        /**
         * 添加get公共请求参数
         */
        public Builder addGetQueryParam(String key, String value) {
            if (TextUtils.isEmpty(key)) {
                return this;
            }
            this.interceptor.getQueryParamsMap.put(key, value == null ? "" : value);
            return this;
        }

        /**
         * Entries are compared against the whole request URL string, so they must match it
         * exactly.
         */
        public Builder addIgnoreGlobalParamUrl(String url) {
            if (TextUtils.isEmpty(url)) {
                return this;
            }
            this.interceptor.ignoredUrls.add(url);
            return this;
        }
        public Builder addFormBodyParam(String key, String value) {
            if (TextUtils.isEmpty(key)) {
                return this;
            }
            // The key must be non-empty, and a null value is stored as an empty string.
            this.interceptor.bodyParamsMap.put(key, value == null ? "" : value);
            return this;
        }

        public GlobalApiParamInterceptor build() {
            return this.interceptor;
        }
    }
}
