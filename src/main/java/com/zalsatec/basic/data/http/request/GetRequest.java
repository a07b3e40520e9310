/*
 * Sends a GET through the Retrofit service from ServiceProvider, using an optional custom
 * OkHttpClient. Any failure is turned into a string so the stream does not error, and each
 * response or error string is wrapped into an HttpResult by ResponseUtil. The work runs on the io
 * scheduler and results are delivered on the Android main thread.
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

import okhttp3.OkHttpClient;

public class GetRequest extends RetroRequest {

  public static class Builder extends RetroBuilder<Builder> {

    private OkHttpClient okHttpClient;

    public Builder okClient(OkHttpClient okClient) {
      this.okHttpClient = okClient;
      return this;
    }

    /**
     * Keeps the response as a plain String.
     */
    public Observable<HttpResult<String>> execute() {
      return execute(String.class);
    }

    /**
     * onErrorReturn stores the throwable in the builder's reqThrowable and emits its text, and map
     * then passes both to ResponseUtil so the result can report the failure; since reqThrowable
     * lives on the builder, reusing a builder after a failure still carries the old throwable.
     */
    public <T> Observable<HttpResult<T>> execute(final Type responseType) {
      return ServiceProvider.instance().getRetroService(baseUrl, okHttpClient)
          .get(url, headers, queryMap)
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
