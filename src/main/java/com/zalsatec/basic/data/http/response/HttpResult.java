/*
 * Generic carrier of one request's outcome: the RequestRecord, the response typed as T, and a
 * Throwable. Every field is a plain settable reference with no checks, so any of them may be null
 * when read.
 */
package com.zalsatec.basic.data.http.response;

/**
 * 请求结果：请求记录、响应内容（原始字符串或按类型解析后的对象），失败时另带 throwable.
 */
public class HttpResult<T> {
    private RequestRecord requestRecord;
    private Throwable throwable;
    private T response;

    public RequestRecord getRequestRecord() {
        return requestRecord;
    }

    public void setRequestRecord(RequestRecord requestRecord) {
        this.requestRecord = requestRecord;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }

    public T getResponse() {
        return response;
    }

    public void setResponse(T response) {
        this.response = response;
    }
}
