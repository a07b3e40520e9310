/*
 * Builds and holds the OkHttp clients used by the HTTP layer. One shared client lives in a static
 * field: initClient replaces it with a copy of a supplied client that adds a persistent cookie
 * jar, and otherwise defaultClient builds it lazily on first use. Upload clients derive from that
 * shared client with longer timeouts, while download clients start from a bare builder.
 */
package com.zalsatec.basic.data.http.retrofit;

import com.zalsatec.basic.data.http.NetworkManager;
import com.zalsatec.basic.data.http.cookie.PersistentCookieJar;
import com.zalsatec.basic.data.http.cookie.cache.SetCookieCache;
import com.zalsatec.basic.data.http.cookie.persistence.SharedPrefsCookiePersistor;
import com.zalsatec.basic.data.http.download.listener.ResponseBodyProgressListener;
import com.zalsatec.basic.data.http.interceptor.DownloadInterceptor;
import com.zalsatec.basic.data.http.interceptor.RetryAndFollowUpInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkClientProvider {
    //上传超时时间
    private static final int UPLOAD_CONNECTION_TIMEOUT = 10 * 1000;
    /**
     * Values are milliseconds, so 90 * 1000 is 90 seconds, while the connect limit of 10 * 1000 is
     * 10 seconds.
     */
    private static final int UPLOAD_WRITE_TIMEOUT = 90 * 1000;
    private static final int UPLOAD_READ_TIMEOUT = 90 * 1000;
    //下载超时
    private static final int DOWNLOAD_CONNECTION_TIMEOUT = 10 * 1000;
    private static final int DOWNLOAD_WRITE_TIMEOUT = 90 * 1000;
    private static final int DOWNLOAD_READ_TIMEOUT = 90 * 1000;

    private static OkHttpClient sClient;

    /**
     * Needs NetworkManager to already hold a context, since cookies persist through shared
     * preferences. The stored client is a rebuilt copy, so later changes to the passed client do
     * not reach it, and its dispatcher allows at most five concurrent requests per host.
     */
    public static void initClient(OkHttpClient client) {
        PersistentCookieJar cookieJar = new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(NetworkManager.getInstance().getContext()));
        OkHttpClient useClient = client;
        sClient = useClient.newBuilder().cookieJar(cookieJar).build();
        sClient.dispatcher().setMaxRequestsPerHost(5);
    }

    /**
     * 创建OkHttp
     */
    public static OkHttpClient.Builder getClientBuilder() {
        OkHttpClient.Builder builder;
        // Before initClient runs, builders start blank with redirects off and
        // RetryAndFollowUpInterceptor added; afterwards they copy the shared client's whole
        // configuration, cookie jar included.
        if (sClient == null) {
            builder = new OkHttpClient.Builder();
            builder.followRedirects(false).followSslRedirects(false);
            builder.addInterceptor(new RetryAndFollowUpInterceptor());
        } else {
            builder = sClient.newBuilder();
        }
        return builder;
    }

    public static OkHttpClient defaultClient() {
        if (sClient == null) {
            sClient = getClientBuilder().build();
        }
        return sClient;
    }

    public static OkHttpClient cloneDefaultClient() {
        // Rebuilding from the shared client yields a separate instance that, per OkHttp, still
        // shares its connection pool and dispatcher.
        return defaultClient().newBuilder().build();
    }

    public static OkHttpClient downloadClient(ResponseBodyProgressListener responseBodyListener) {
        DownloadInterceptor downloadInterceptor = new DownloadInterceptor(responseBodyListener);
        // Starts from a fresh builder, so the shared client's cookie jar, interceptors and
        // redirect settings are absent here.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(DOWNLOAD_CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS);
        builder.readTimeout(DOWNLOAD_READ_TIMEOUT, TimeUnit.MILLISECONDS);
        builder.writeTimeout(DOWNLOAD_WRITE_TIMEOUT, TimeUnit.MILLISECONDS);
        // 添加下载拦截器
        builder.addNetworkInterceptor(downloadInterceptor);
        return builder.build();
    }

    public static OkHttpClient uploadClient() {
        OkHttpClient.Builder builder = cloneDefaultClient().newBuilder();
        builder.connectTimeout(UPLOAD_CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS);
        builder.readTimeout(UPLOAD_READ_TIMEOUT, TimeUnit.MILLISECONDS);
        builder.writeTimeout(UPLOAD_WRITE_TIMEOUT, TimeUnit.MILLISECONDS);
        builder.retryOnConnectionFailure(true);
        return builder.build();
    }
}
