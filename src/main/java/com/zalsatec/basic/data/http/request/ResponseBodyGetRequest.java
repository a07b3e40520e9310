/*
 * Performs a GET and returns the raw ResponseBody with no HttpResult wrapping and no
 * onErrorReturn, so network errors reach the subscriber's onError; the call runs on io and the
 * result is delivered on the main thread.
 */
package com.zalsatec.basic.data.http.request;

import com.zalsatec.basic.data.http.retrofit.service.ServiceProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

public class ResponseBodyGetRequest extends GetRequest {

  public static class Builder extends RetroBuilder<Builder> {

    public Observable<ResponseBody> execute() {
      return ServiceProvider.instance().getRetroService(baseUrl)
          .getResponseBody(url, headers, queryMap)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread());
    }

  }

}
