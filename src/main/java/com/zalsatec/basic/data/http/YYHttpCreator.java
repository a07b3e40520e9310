/*
 * Builds standalone OkHttpClients apart from NetworkManager: getClient returns a new client on
 * every call with 10-second timeouts, no connection retry, body logging and a
 * BasicParamsInterceptor adding client, version and source query parameters. It also holds a
 * helper that builds an SSLSocketFactory from a certificate in res/raw, with trust managers that
 * forward every check to the first trust manager of a factory built on that certificate.
 */
package com.zalsatec.basic.data.http;

import android.content.Context;
import android.support.annotation.NonNull;

import com.zalsatec.basic.AppBuildConfig;
import com.zalsatec.basic.data.http.interceptor.BasicParamsInterceptor;
import com.zalsatec.basic.utils.MLog;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class YYHttpCreator {

    /**
     * 10000 ms, used for the connect, read and write timeouts alike.
     */
    private static final long CONNECTION_TIME_OUT = 10000L;


    public static OkHttpClient getClient() {
        // A fresh builder on each call means each returned client gets its own connection pool and
        // dispatcher, so callers should keep and reuse one client.
        OkHttpClient.Builder mBuilder = new OkHttpClient.Builder();
        mBuilder.connectTimeout(CONNECTION_TIME_OUT, TimeUnit.MILLISECONDS);
        mBuilder.writeTimeout(CONNECTION_TIME_OUT, TimeUnit.MILLISECONDS);
        mBuilder.readTimeout(CONNECTION_TIME_OUT, TimeUnit.MILLISECONDS);
        // Unlike NetworkInitor's clients, a failed connection is not retried on another route.
        mBuilder.retryOnConnectionFailure(false);

        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(@NonNull String message) {
                MLog.d("okhttp", "OkHttp====Message:" + message);
            }
        });
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // The logger is added before the params interceptor, so logged requests show the URL
        // without the client, version and source parameters.
        mBuilder.addInterceptor(logInterceptor);
        // The version comes from AppBuildConfig.VERSION_NAME at the time of the call, so clients
        // built before initBuildConfigs carry its default.
        mBuilder.addInterceptor(new BasicParamsInterceptor.Builder()
                .addQueryParam("client", "android")
                .addQueryParam("version", AppBuildConfig.VERSION_NAME)
                .addQueryParam("source", AppBuildConfig.CHANNEL_ID)
                .build());

        return mBuilder.build();

    }

    /**
     * 使用raw下的证书创建SSLSocketFactory
     *
     * @param context      -
     * @param pfxIsType    -KeyStore类型，为空时使用默认类型
     * @param keyStoreRsId -raw下证书
     * @return
     */
    private static SSLSocketFactory getSSLSocketFactory_Certificate(Context context
            , String pfxIsType, int keyStoreRsId) throws CertificateException, KeyStoreException, NoSuchProviderException, IOException, NoSuchAlgorithmException, KeyManagementException {
        // The "BC" provider must be installed, or this throws NoSuchProviderException.
        CertificateFactory cf = CertificateFactory.getInstance("X.509", "BC");
        InputStream in = context.getResources().openRawResource(keyStoreRsId);
        Certificate ca = cf.generateCertificate(in);
        String keyStoreType = (pfxIsType == null || pfxIsType.length() == 0) ? KeyStore.getDefaultType() : pfxIsType;

        KeyStore keyStore = KeyStore.getInstance(keyStoreType);
        try {
            keyStore.load(in, "KEYSTORE_PASSWORD".toCharArray());
        } finally {
            if (in != null) {
                in.close();
            }
        }

        // The certificate is stored under alias "ca", so the trust manager factory treats it as a
        // trusted root.
        keyStore.setCertificateEntry("ca", ca);

        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance("X509");

        trustManagerFactory.init(keyStore);
        TrustManager[] wrappedTrustManagers = getWrappedTrustManagers(trustManagerFactory.getTrustManagers());

        SSLContext sslContext;
        sslContext = SSLContext.getInstance("TLS");
        // No key managers are given, so no client certificate is offered; a null SecureRandom
        // selects the default source.
        sslContext.init(null, wrappedTrustManagers, null);
        return sslContext.getSocketFactory();
    }

    private static TrustManager[] getWrappedTrustManagers(TrustManager[] trustManagers) {
        // Assumes the factory's first trust manager is an X509TrustManager; an empty array or
        // another type throws here.
        final X509TrustManager originalTrustManager = (X509TrustManager) trustManagers[0];
        // Each of the three methods forwards to that trust manager unchanged, so validation
        // matches the key store built above.
        return new TrustManager[]{
                new X509TrustManager() {
                    @Override
                    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                        originalTrustManager.checkClientTrusted(chain, authType);
                    }

                    @Override
                    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                        originalTrustManager.checkServerTrusted(chain, authType);
                    }

                    @Override
                    public X509Certificate[] getAcceptedIssuers() {
                        return originalTrustManager.getAcceptedIssuers();
                    }
                }
        };
    }


}
