/*
 * Turns each HttpResult<String> from an Rx stream into one callback on a subclass: a carried
 * throwable goes to onError, otherwise the response text is parsed and handed to handleResponse as
 * a JSONObject. onError maps the exception type to a Chinese message with a numeric code and
 * passes it to onErrorCode, which is also where parse failures land, so subclasses report their
 * failures through onErrorCode. The last result is kept in mHttpResult for subclasses.
 */
package com.zalsatec.basic.data.http.observer;

import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.zalsatec.basic.data.http.response.HttpResult;
import com.zalsatec.basic.utils.MLog;

import io.reactivex.observers.DisposableObserver;

import java.io.IOException;
import java.net.BindException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.PortUnreachableException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.util.UnknownFormatFlagsException;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLProtocolException;

import org.json.JSONObject;

import retrofit2.HttpException;

public abstract class AbstractObserver<T> extends DisposableObserver<HttpResult<String>> {

    /**
     * Value of the response's code field that subclasses treat as success; any other code is a
     * failure.
     */
    public final int SUCCESS = 0;
    public Gson gson = new Gson();
    public Class<T> resultType;
    public String mInterfaceName;
    public HttpResult<String> mHttpResult;

    public AbstractObserver(@Nullable String interfaceName) {
        this.mInterfaceName = interfaceName;
    }

    public AbstractObserver(@Nullable String interfaceName, Class<T> resultType) {
        this.resultType = resultType;
        mInterfaceName = interfaceName;
    }

    @Override
    public void onNext(HttpResult<String> httpResult) {
        // Stored before any check so subclasses can read the raw result even on the error path.
        mHttpResult = httpResult;
        Throwable throwable = httpResult.getThrowable();
        if (throwable != null) {
            // Called directly, not through the stream, so the observer stays subscribed after
            // reporting the error.
            onError(throwable);
            return;
        }
        try {
            String jsonStr = httpResult.getResponse();
            // A payload that is a JSON string holding JSON is unwrapped, e.g. "{\"code\":0}"
            // becomes {"code":0}; an object payload is used as it is.
            JsonElement jsonElement = new JsonParser().parse(jsonStr);
            String result = jsonElement.isJsonPrimitive() ? jsonElement.getAsString() : jsonElement.toString();
            String tag = "json_analysis";
            MLog.d(tag, mInterfaceName + "jsonStr:" + result);
            JSONObject jsonObject = new JSONObject(result);
            handleResponse(jsonObject);
        } catch (Exception e) {
            onErrorCode("数据解析异常");
            e.printStackTrace();
            MLog.e("json_analysis", mInterfaceName + "eeeee:" + e.toString());
        }
    }

    @CallSuper
    @Override
    public void onError(Throwable e) {
        if (e == null) {
            return;
        }
        // Fallback for types not listed below, e.g. the plain Throwables that subclasses pass in,
        // which give "链接异常:" plus their toString.
        String errorInfo = "链接异常:" + e.toString();
        // Subclasses are checked before their parents: the SSL branches come before SSLException,
        // the connect, port, bind and route branches before SocketException, and IOException is
        // last, so a ConnectException yields 1002 rather than 1013 or 1015.
        if (e instanceof SocketTimeoutException) {
            errorInfo = "连接超时:1001";
        } else if (e instanceof ConnectException) {
            errorInfo = "连接失败:1002";
        } else if (e instanceof PortUnreachableException) {
            errorInfo = "连接失败:1003";
        } else if (e instanceof BindException) {
            errorInfo = "连接失败:1004";
        } else if (e instanceof NoRouteToHostException) {
            errorInfo = "连接失败:1005";
        } else if (e instanceof SSLProtocolException) {
            errorInfo = "连接失败:1006";
        } else if (e instanceof SSLHandshakeException) {
            errorInfo = "连接失败:1007";
        } else if (e instanceof SSLPeerUnverifiedException) {
            errorInfo = "连接失败:1009";
        } else if (e instanceof UnknownHostException) {
            errorInfo = "连接失败:1010";
        } else if (e instanceof UnknownServiceException) {
            errorInfo = "连接失败:1011";
        } else if (e instanceof UnknownFormatFlagsException) {
            errorInfo = "连接失败:1012";
        } else if (e instanceof HttpException) {
            errorInfo = "连接失败:" + e.getMessage();
        } else if (e instanceof SocketException) {
            errorInfo = "连接失败:1013";
        } else if (e instanceof SSLException) {
            errorInfo = "连接失败:1014";
        } else if (e instanceof IOException) {
            errorInfo = "连接失败:1015";
        }
        onErrorCode(errorInfo);
    }

    @Override
    public void onComplete() {

    }

    protected abstract void onErrorCode(String error);

    protected abstract void handleResponse(JSONObject jsonObject) throws Exception;


}
