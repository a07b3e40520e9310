/*
 * Parses with OkHttp's HttpUrl. A null or non-http(s) input parses to null, which getBaseUrl turns
 * into "" and getUrlWithoutBase into the input itself.
 */
package com.zalsatec.basic.utils;

import okhttp3.HttpUrl;

/**
 * 把完整 url 拆成 Retrofit 需要的 baseUrl（scheme://host[:port]/）和其后的相对部分.
 * 例: "http://a.com:8080/dl/x.apk?v=1" -> "http://a.com:8080/" 与 "dl/x.apk?v=1"；
 * 不是 http(s) 绝对地址时 baseUrl 为 ""，相对部分为原串.
 */
public class URLUtil {

    public static String getBaseUrl(String url) {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            return "";
        }
        return httpUrl.resolve("/").toString();
    }

    public static String getUrlWithoutBase(String url) {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            return url;
        }
        // encodedPath always starts with "/", which is cut off here. The fragment is not kept.
        String relative = httpUrl.encodedPath().substring(1);
        if (httpUrl.encodedQuery() != null) {
            relative += "?" + httpUrl.encodedQuery();
        }
        return relative;
    }
}
