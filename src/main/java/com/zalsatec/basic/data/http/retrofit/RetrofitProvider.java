/*
 * Creates Retrofit instances that turn bodies into strings with the string converter and return
 * RxJava2 observables. Instances for plain requests are cached by base URL. Those built with a
 * custom client, for uploads, or for downloads from another host are created fresh on every call.
 * An empty URL falls back to the default base URL, which must be set first in that case.
 */
package com.zalsatec.basic.data.http.retrofit;

import android.text.TextUtils;
import android.util.LruCache;

import com.zalsatec.basic.data.http.download.DownloadInfo;
import com.zalsatec.basic.data.http.retrofit.converter.StringConverterFactory;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.basic.utils.URLUtil;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RetrofitProvider {
    /**
     * Null until setDefaultBaseUrl is called; every empty-URL path reads it.
     */
    private String defaultBaseUrl;
    /**
     * 缓存Retrofit 3个
     */
    private LruCache<String, Retrofit> retrofitCache = new LruCache<>(3);

    /**
     * 设置默认的BaseUrl
     *
     * @param defaultUrl
     */
    public void setDefaultBaseUrl(String defaultUrl) {
        defaultBaseUrl = defaultUrl;
    }

    public String getDefaultBaseUrl() {
        return defaultBaseUrl;
    }

    public Retrofit getRetrofit() {
        return getRetrofit(null);
    }

    public Retrofit getRetrofit(String customBaseUrl) {
        if (TextUtils.isEmpty(customBaseUrl)) {
            customBaseUrl = defaultBaseUrl;
        }
        //先从缓存中取，缓存没有则创建一个新的并缓存起来
        Retrofit retrofit = retrofitCache.get(customBaseUrl);
        // With three entries, asking for a fourth distinct URL evicts the least recently used one,
        // which is rebuilt on its next request.
        if (retrofit != null) {
            return retrofit;
        }
        Retrofit newRetrofit = getCustomBaseUrlRetrofit(customBaseUrl);
        retrofitCache.put(customBaseUrl, newRetrofit);
        return newRetrofit;
    }

    /**
     * 使用自定义client创建Retrofit（不缓存）
     *
     * @param baseUrl
     * @param client
     * @return
     */
    public Retrofit getRetrofit(String baseUrl, OkHttpClient client) {
        MLog.e("RetrofitProvider", "custom client" + ", baseUrl =" + baseUrl);
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = defaultBaseUrl;
        }
        return getCustomBaseUrlRetrofit(baseUrl, client);
    }

    /**
     * 使用默认client创建Retrofit
     *
     * @param customBaseUrl
     * @return
     */
    private static Retrofit getCustomBaseUrlRetrofit(String customBaseUrl) {
        return getCustomBaseUrlRetrofit(customBaseUrl, null);
    }

    /**
     * new 一个新的 自定义client 和 baseurl的Retrofit
     * @param customBaseUrl
     * @param client
     * @return
     */
    private static Retrofit getCustomBaseUrlRetrofit(String customBaseUrl, OkHttpClient client) {
        // A null client means the shared default client from OkClientProvider.
        return new Retrofit.Builder().client(client == null ? OkClientProvider.defaultClient() : client)
                .addConverterFactory(StringConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(customBaseUrl).build();
    }

    public Retrofit downloadRetrofit(DownloadInfo info) {
        String baseUrl = URLUtil.getBaseUrl(info.getFileUrl());
        // A file hosted at the default base URL reuses the cached default instance, whose client
        // has no DownloadInterceptor. Any other host gets a new instance built on a download
        // client carrying the info's listener wrapper.
        if (TextUtils.isEmpty(baseUrl) || baseUrl.equals(defaultBaseUrl)) {
            return getRetrofit(defaultBaseUrl);
        }
        return new Retrofit.Builder().client(OkClientProvider.downloadClient(info.getProgressListenerWrapper()))
                .addConverterFactory(StringConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(baseUrl).build();
    }


    public Retrofit uploadRetrofit(String customBaseUrl) {
        if (TextUtils.isEmpty(customBaseUrl)) {
            customBaseUrl = defaultBaseUrl;
        }
        // Each call builds a new upload client and a new Retrofit; neither is cached.
        return getCustomBaseUrlRetrofit(customBaseUrl, OkClientProvider.uploadClient());
    }
}
