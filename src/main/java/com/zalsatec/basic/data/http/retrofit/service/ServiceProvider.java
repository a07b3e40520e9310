/*
 * Lazily created singleton that turns Retrofit instances from one RetrofitProvider into
 * RetrofitService proxies, routing by base URL, custom client, upload or download.
 */
package com.zalsatec.basic.data.http.retrofit.service;

import android.text.TextUtils;

import com.zalsatec.basic.data.http.download.DownloadInfo;
import com.zalsatec.basic.data.http.retrofit.RetrofitProvider;

import okhttp3.OkHttpClient;

public class ServiceProvider {

    /**
     * Volatile so that the double-checked creation in instance() publishes a fully built object;
     * the lock taken there is RetrofitProvider.class.
     */
    private static volatile ServiceProvider sInstance;
    private RetrofitProvider retrofitProvider;

    private ServiceProvider() {
        retrofitProvider = new RetrofitProvider();
    }

    public void setDefaultBaseUrl(String baseUrl) {
        retrofitProvider.setDefaultBaseUrl(baseUrl);
    }

    public String getDefaultBaseUrl() {
        return retrofitProvider.getDefaultBaseUrl();
    }

    public static ServiceProvider instance() {
        if (sInstance == null) {
            synchronized (RetrofitProvider.class) {
                if (sInstance == null) {
                    sInstance = new ServiceProvider();
                }
            }
        }
        return sInstance;
    }


    public RetrofitService getRetroService(String baseUrl) {
        if (TextUtils.isEmpty(baseUrl)) {
            return defaultService();
        } else {
            // Retrofit is cached per URL, but create() makes a new proxy on each call.
            return retrofitProvider.getRetrofit(baseUrl).create(RetrofitService.class);
        }
    }

    public RetrofitService getRetroService(String baseUrl, OkHttpClient client) {
        // Only when both are missing is the cached default used. An empty URL with a client still
        // reaches the uncached path, which substitutes the default URL.
        if (TextUtils.isEmpty(baseUrl) && client == null) {
            return defaultService();
        }
        return retrofitProvider.getRetrofit(baseUrl, client).create(RetrofitService.class);
    }

    private RetrofitService defaultService() {
        return retrofitProvider.getRetrofit().create(RetrofitService.class);
    }

    public RetrofitService downloadService(DownloadInfo info) {
        return retrofitProvider.downloadRetrofit(info).create(RetrofitService.class);
    }

    public RetrofitService uploadService(String baseUrl) {
        return retrofitProvider.uploadRetrofit(baseUrl).create(RetrofitService.class);
    }
}
