/*
 * Mutable bean holding the full url and three String-to-String maps for the query, header and body
 * parameters. The setters keep the map references they are given, so a caller that later changes a
 * passed map changes the record too, and a map never set reads back as null.
 */
package com.zalsatec.basic.data.http.response;

import java.util.Map;

/**
 * 一次请求的记录：完整 url 以及 query、header、body 参数，随 HttpResult 一起交给订阅者.
 */
public class RequestRecord {
    private String url;
    private Map<String, String> qeuryParams;
    private Map<String, String> headers;
    private Map<String, String> bodyParams;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, String> getQeuryParams() {
        return qeuryParams;
    }

    public void setQeuryParams(Map<String, String> qeuryParams) {
        this.qeuryParams = qeuryParams;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public Map<String, String> getBodyParams() {
        return bodyParams;
    }

    public void setBodyParams(Map<String, String> bodyParams) {
        this.bodyParams = bodyParams;
    }
}
