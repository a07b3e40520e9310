/*
 * Sets up the app's HTTP stack: initNetwork builds an OkHttpClient carrying a global-parameter
 * interceptor and optional body logging, then passes it, the context and
 * AppBuildConfig.HOST_ADDRESS to NetworkManager through its Config. The interceptor is kept in a
 * static field so the set*ParamsInterceptor methods can add parameters afterwards; before
 * initNetwork they do nothing. getDefaultOkHttpClient lazily builds a second, separate client with
 * the same timeouts but without the parameter interceptor.
 */
package com.zalsatec.basic.data.http;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zalsatec.basic.AppBuildConfig;
import com.zalsatec.basic.SingletonHolder;
import com.zalsatec.basic.data.http.interceptor.GlobalApiParamInterceptor;
import com.zalsatec.basic.data.sp.SPUtils;
import com.zalsatec.basic.global.HttpConfig;
import com.zalsatec.basic.utils.MLog;
import com.zalsatec.basic.utils.PhoneMessageUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class NetworkInitor {

    private static GlobalApiParamInterceptor paramsInterceptor;
    private static volatile OkHttpClient defaultOkHttpClient;
    /**
     * Read by getDefaultOkHttpClient only when it first builds its client, so initNetwork must run
     * first for that client to log.
     */
    private static boolean isLogging = false;

    /**
     * 初始化网络库,Application 中接入
     */
    public static void initNetwork(Context context, boolean logEnable) {
        isLogging = logEnable;
        // Connect timeout 7000 ms, read and write 10000 ms; the pool keeps at most 5 idle
        // connections, each for up to 1 minute.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(getParamsInterceptor())
                .connectTimeout(7 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(10 * 1000, TimeUnit.MILLISECONDS)
                .writeTimeout(10 * 1000, TimeUnit.MILLISECONDS)
                .connectionPool(new ConnectionPool(5, 1, TimeUnit.MINUTES)) // 连接池：最大空闲连接数 | 连接存活时间
                .retryOnConnectionFailure(true);
        // Added after the params interceptor, so the logged requests already carry the global
        // parameters.
        if (logEnable) {
            builder.addInterceptor(getLoggerInterceptor());
        }
        new NetworkManager.Config()
                .appContext(context)
                .baseUrl(AppBuildConfig.HOST_ADDRESS)
                .logEnabled(logEnable)
                .okClient(builder.build())
                .build();
    }

    /**
     * 全局参数设置，如 access_token
     *
     * @param key
     * @param value
     */
    public static void setPostParamsInterceptor(String key, String value) {
        // Does nothing until initNetwork has created the interceptor; after that the pair is put
        // into its POST parameter map.
        if (paramsInterceptor != null) {
            paramsInterceptor.getPostQueryParamsMap().put(key, value);
        }
    }

    public static void setGetParamsInterceptor(String key, String value) {
        // Same as above for the GET parameter map, which starts with fewer keys than the POST one
        // (no imei, mac, cuid, user_id or times).
        if (paramsInterceptor != null) {
            paramsInterceptor.getQueryParamsMap().put(key, value);
        }
    }

    /**
     * 根据url，更新baseUrl
     *
     * @param url
     */
    public static void setBaseUrl(String url) {
        // The URL is saved under "hostUrl" in SPUtils before NetworkManager passes it to
        // ServiceProvider as the new default base URL.
        SPUtils.put("hostUrl", url);
        NetworkManager.getInstance().setDefaultBaseUrl(url);
        MLog.d("NetworkInitor", "NetworkManager setDefaultBaseUrl:" + url);
    }

    /**
     * 参数拦截器
     *
     * @return
     */
    private static GlobalApiParamInterceptor getParamsInterceptor() {
        // Each device id is fetched from PhoneMessageUtil only while its HttpConfig field is
        // empty, so a value already set is kept; SingletonHolder.APPLICATION must be set by then.
        if (TextUtils.isEmpty(HttpConfig.IMEI)) {
            HttpConfig.IMEI = PhoneMessageUtil.getPhoneImei(SingletonHolder.APPLICATION);
        }
        if (TextUtils.isEmpty(HttpConfig.CUID)) {
            HttpConfig.CUID = PhoneMessageUtil.getUniqueCUID(SingletonHolder.APPLICATION);
        }
        if (TextUtils.isEmpty(HttpConfig.MAC)) {
            HttpConfig.MAC = PhoneMessageUtil.getPhoneMobileMAC(SingletonHolder.APPLICATION);
        }
        // Parameter values are read from HttpConfig and AppBuildConfig at this moment; a later
        // change to, say, HttpConfig.TOKEN has to be pushed with the set*ParamsInterceptor
        // methods.
        paramsInterceptor = new GlobalApiParamInterceptor.Builder()
                .addPostQueryParam("versionCode", String.valueOf(AppBuildConfig.VERSION_CODE))
                .addPostQueryParam("versionName", AppBuildConfig.VERSION_NAME)
                .addPostQueryParam("client", HttpConfig.CLIENT)
                .addPostQueryParam("sysVersion", HttpConfig.SYS_VERSION)
                .addPostQueryParam("imei", HttpConfig.IMEI)
                .addPostQueryParam("mac", HttpConfig.MAC)
                .addPostQueryParam("times", HttpConfig.TIMERS)
                .addPostQueryParam("cuid", HttpConfig.CUID)
                .addPostQueryParam("user_id", HttpConfig.USER_ID)
                .addPostQueryParam("token", HttpConfig.TOKEN)
                .addPostQueryParam("is_uniapp", "1")
                .addPostQueryParam("is_applet", "1")
                .addGetQueryParam("versionCode", String.valueOf(AppBuildConfig.VERSION_CODE))
                .addGetQueryParam("versionName", AppBuildConfig.VERSION_NAME)
                .addGetQueryParam("client", HttpConfig.CLIENT)
                .addGetQueryParam("sysVersion", HttpConfig.SYS_VERSION)
                .addGetQueryParam("token", HttpConfig.TOKEN)
                .addGetQueryParam("is_uniapp", "1")
                .addGetQueryParam("is_applet", "1")
                .build();
        return paramsInterceptor;
    }


    /**
     * log日志拦截器
     *
     * @return
     */
    public static HttpLoggingInterceptor getLoggerInterceptor() {
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor(
                new HttpLoggingInterceptor.Logger() {
                    private static final String TAG = "OkHttp_Logger";

                    @Override
                    public void log(@NonNull String message) {
                        MLog.d(TAG, message);
                    }
                }
        );
        // BODY level logs request and response lines, headers and full bodies for each call.
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return logInterceptor;
    }

    /***
     * 获取OkHttpClient单例
     * @return OkHttpClient单例
     */
    public static synchronized OkHttpClient getDefaultOkHttpClient() {
        // Built on the first call only; the method is synchronized, so concurrent first calls
        // still create one client.
        if (defaultOkHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient().newBuilder()
                    .connectTimeout(7 * 1000, TimeUnit.MILLISECONDS)
                    .readTimeout(10 * 1000, TimeUnit.MILLISECONDS)
                    .writeTimeout(10 * 1000, TimeUnit.MILLISECONDS)
                    .retryOnConnectionFailure(true);
            if (isLogging) {
                builder.addInterceptor(getLoggerInterceptor());
            }
            defaultOkHttpClient = builder.build();
        }
        return defaultOkHttpClient;
    }

}
