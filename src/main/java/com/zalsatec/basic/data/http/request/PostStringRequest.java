/*
 * Sends a POST whose body is a caller-supplied string labelled application/json, along with the
 * query parameters. Errors are folded into an HttpResult as in the other builders. Results are
 * delivered on the main thread after running on io.
 */
package com.zalsatec.basic.data.http.request;

import com.zalsatec.basic.data.http.response.HttpResult;
import com.zalsatec.basic.data.http.response.ResponseUtil;
import com.zalsatec.basic.data.http.retrofit.service.ServiceProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PostStringRequest extends RetroRequest {

  public static class Builder extends RetroBuilder<Builder> {

    private RequestBody requestBody;

    /**
     * The string is sent as given under the application/json media type, whatever it holds; a
     * second call replaces the body, and if this is never called the request body stays null.
     */
    public Builder stringBody(String body) {
      requestBody = RequestBody.create(MediaType.parse("application/json"), body);
      return this;
    }

    public Observable<HttpResult<String>> execute() {
      return execute(String.class);
    }

    /**
     * Uses the default client for baseUrl; a failure is stored in reqThrowable and emitted as text
     * so ResponseUtil can build the HttpResult.
     */
    public <T> Observable<HttpResult<T>> execute(final Type responseType) {
      return ServiceProvider.instance().getRetroService(baseUrl)
        .postString(url, queryMap, requestBody)
        .onErrorReturn(new Function<Throwable, String>() {
          @Override
          public String apply(Throwable throwable) throws Exception {
            if (throwable == null) {
              return "Unknown throwable onErrorReturn";
            }
            reqThrowable = throwable;
            return throwable.toString();
          }
        })
        .map(new Function<String,HttpResult<T>>() {
          @Override
          public HttpResult<T> apply(String resp) throws Exception {
            return (HttpResult<T>) ResponseUtil.wrapResponse(baseUrl + url, queryMap, headers, null, reqThrowable, resp, responseType);
          }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
    }

  }
}
