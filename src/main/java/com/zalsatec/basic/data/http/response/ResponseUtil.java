/*
 * Packages a finished HTTP call into an HttpResult. The URL and any non-null parameter maps go
 * into a RequestRecord. The response text is then stored either as is or after a shared Gson
 * instance parses it into the requested type.
 */
package com.zalsatec.basic.data.http.response;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.Map;

public class ResponseUtil {
    private static Gson gson = new Gson();

    public static <T> HttpResult<T> wrapResponse(String url, Map<String, String> queryParams, Map<String, String> headerParams,
                                                 Map<String, String> bodyParams, Throwable t, String responseJson, Type responseType) {
        RequestRecord record = new RequestRecord();
        record.setUrl(url);
        if (queryParams != null) {
            record.setQeuryParams(queryParams);
        }
        if (headerParams != null) {
            record.setHeaders(headerParams);
        }
        if (bodyParams != null) {
            record.setBodyParams(bodyParams);
        }
        HttpResult httpResult = new HttpResult();
        httpResult.setRequestRecord(record);
        if (t != null) {
            httpResult.setThrowable(t);
        }
        // Raw text is kept when the caller asked for String or when an error was passed, so a
        // failed call never attempts JSON parsing; a User type with a null throwable goes through
        // Gson instead.
        if (String.class.equals(responseType) || t != null) {
            httpResult.setResponse(responseJson);
        } else {
            Object response = gson.fromJson(responseJson, responseType);
            httpResult.setResponse(response);
        }
        return httpResult;
    }
}
