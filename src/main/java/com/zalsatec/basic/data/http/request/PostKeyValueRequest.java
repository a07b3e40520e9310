/*
 * Sends a POST with a key-value body of the collected fields, plus query parameters, through the
 * Retrofit service, using an optional custom OkHttpClient. Blank keys are dropped and null values
 * become empty strings, both for the body fields here and for the query in the base builder.
 * Failures become strings, and responses are wrapped with the body fields included, then delivered
 * on the main thread after running on io.
 */
package com.zalsatec.basic.data.http.request;

import android.text.TextUtils;

import com.zalsatec.basic.data.http.response.HttpResult;
import com.zalsatec.basic.data.http.response.ResponseUtil;
import com.zalsatec.basic.data.http.retrofit.service.ServiceProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

public class PostKeyValueRequest extends RetroRequest {

  public static class Builder extends RetroBuilder<Builder> {

    /**
     * Body fields, which are also passed to ResponseUtil along with the response.
     */
    private Map<String, String> paramMap = new HashMap<>(0);
    private OkHttpClient okHttpClient;

    private void initBodyMap() {
      if (paramMap == null) {
        paramMap = new HashMap<>();
      }
    }

    /**
     * Blank keys are skipped, null values become empty strings, and a repeated key replaces the
     * earlier value.
     */
    public Builder param(String key, String value) {
      //初始化paramMap
      if (TextUtils.isEmpty(key)) {
        return this;
      }
      initBodyMap();
      paramMap.put(key, value == null ? "" : value);
      return this;
    }

    public Builder paramMap(Map<String, String> map) {
      initBodyMap();

      for (Map.Entry<String, String> entry : map.entrySet()) {
        if (TextUtils.isEmpty(entry.getKey())) {
          continue;
        }

        paramMap.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
      }

      return this;
    }

    public Builder okClient(OkHttpClient okClient) {
      this.okHttpClient = okClient;
      return this;
    }

    public Observable<HttpResult<String>> execute() {
      return execute(String.class);
    }

    /**
     * Unlike the other builders, this one passes the body fields to ResponseUtil; errors are
     * captured in reqThrowable and emitted as text, as in GetRequest.
     */
    public <T> Observable<HttpResult<T>> execute(final Type responseType) {
      return ServiceProvider.instance().getRetroService(baseUrl, okHttpClient)
          .postKeyValue(url, queryMap, paramMap)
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
              return (HttpResult<T>) ResponseUtil.wrapResponse(baseUrl + url, queryMap, headers, paramMap, reqThrowable, resp, responseType);
            }
          })
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread());
    }

  }


}
