/*
 * Holds the settings shared by every request type: base URL, path, query parameters, headers,
 * response type and the delivery-thread flag. RetroBuilder is the generic base for the
 * request-specific builders, and its setters return the concrete builder type so calls can be
 * chained. The request fields and the builder fields are separate copies; only what a builder's
 * execute copies or reads is used.
 */
package com.zalsatec.basic.data.http.request;

import android.text.TextUtils;

import com.zalsatec.basic.data.http.retrofit.service.ServiceProvider;

import java.util.HashMap;
import java.util.Map;

public class RetroRequest {

    protected String baseUrl;
    protected String url;
    protected Map<String,String> queryMap = new HashMap<>();
    protected Map<String,String> headers = new HashMap<>();
    /**
     * Response type kept on the request object, separate from the Type argument the builders'
     * execute methods take.
     */
    protected Class<?> responseType;
    /**
     * Whether results should be delivered on the Android main thread; true unless changed.
     */
    protected boolean observeOnMain = true;

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String,String> getQueryMap() {
        return queryMap;
    }

    public void setQueryMap(Map<String, String> queryMap) {
        this.queryMap = queryMap;
    }

    public Class<?> getResponseType() {
        return responseType;
    }

    public void setResponseType(Class<?> responseType) {
        this.responseType = responseType;
    }

    public boolean isObserveOnMain() {
        return observeOnMain;
    }

    public void setObserveOnMain(boolean observeOnMain) {
        this.observeOnMain = observeOnMain;
    }

    /**
     * The type parameter is the concrete builder, so each setter casts this to it and returns it
     * for chaining.
     */
    public static abstract class RetroBuilder<B extends RetroBuilder> {

        protected Map<String,String> queryMap = new HashMap<>();
        protected Map<String,String> headers = new HashMap<>();
        /**
         * Set by the error handlers in the subclasses' execute methods and read when wrapping the
         * response.
         */
        protected Throwable reqThrowable;
        protected String baseUrl;
        protected String url;
        protected boolean observeOnMain = true;

        protected void initQueryMap() {
            if (queryMap == null) {
                queryMap = new HashMap<>();
            }
        }

        public B baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return (B) this;
        }

        /**
         * The default base URL is filled in only if none is set yet, so calling baseUrl after url
         * still replaces it, while calling it before keeps the explicit value.
         */
        public B url(String url) {
            this.url = url;
            if (baseUrl == null) {
                baseUrl = ServiceProvider.instance().getDefaultBaseUrl();
            }
            return (B) this;
        }

        public B header(String headerName, String headerValue) {
            headers.put(headerName, headerValue);
            return (B) this;
        }

        /**
         * Blank keys are ignored and null values are stored as empty strings.
         */
        public B query(String key, String value) {
            if (TextUtils.isEmpty(key)) {
                return (B) this;
            }
            initQueryMap();
            queryMap.put(key, value == null? "" : value);
            return (B) this;
        }

        /**
         * Copies each entry with the same rules as query, skipping blank keys.
         */
        public B queryMap(Map<String, String> map) {
            initQueryMap();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (TextUtils.isEmpty(entry.getKey())) {
                    continue;
                }

                queryMap.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
            return (B) this;
        }

        public B observeOnMain(boolean observeOnMain) {
            this.observeOnMain = observeOnMain;
            return (B) this;
        }

    }

}
