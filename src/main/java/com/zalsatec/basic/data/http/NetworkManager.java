/*
 * Singleton implementation of INetworkManager. Config.build is the setup path: it stores the
 * application context, the logging flag and the default base URL, and hands the OkHttpClient to
 * OkClientProvider. Request methods only create new builders, while URL, client, download and
 * upload operations delegate to ServiceProvider, OkClientProvider, DownloadDaoImpl,
 * DownloadManager and UploadManager.
 */
package com.zalsatec.basic.data.http;

import android.annotation.SuppressLint;
import android.content.Context;

import com.zalsatec.basic.data.http.download.DownloadInfo;
import com.zalsatec.basic.data.http.download.db.dao.DownloadDaoImpl;
import com.zalsatec.basic.data.http.download.multitask.DownloadManager;
import com.zalsatec.basic.data.http.request.BlockPostFileRequest;
import com.zalsatec.basic.data.http.request.DownloadRequest;
import com.zalsatec.basic.data.http.request.GetRequest;
import com.zalsatec.basic.data.http.request.NormalPostFileRequest;
import com.zalsatec.basic.data.http.request.PostKeyValueRequest;
import com.zalsatec.basic.data.http.request.PostStringRequest;
import com.zalsatec.basic.data.http.request.ResponseBodyGetRequest;
import com.zalsatec.basic.data.http.retrofit.OkClientProvider;
import com.zalsatec.basic.data.http.retrofit.service.ServiceProvider;
import com.zalsatec.basic.data.http.upload.block.multitask.UploadManager;

import java.util.List;

import okhttp3.OkHttpClient;

public class NetworkManager implements INetworkManager {

    /**
     * Holds the manager for the process lifetime; initContext stores only the application context,
     * not the Activity or other context passed in.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile NetworkManager sInstance;
    private Context context;
    private boolean isLogging = false;

    private NetworkManager() {
    }

    public static NetworkManager getInstance() {
        // Double-checked locking: the volatile field makes the instance fully visible to threads
        // that skip the synchronized block.
        if (sInstance == null) {
            synchronized (NetworkManager.class) {
                if (sInstance == null) {
                    sInstance = new NetworkManager();
                }
            }
        }
        return sInstance;
    }

    private void initContext(Context context) {
        // Keeps the application context so the singleton does not hold on to a shorter-lived
        // context; a null argument throws here.
        this.context = context.getApplicationContext();
    }

    @Override
    public void setDefaultBaseUrl(String baseUrl) {
        ServiceProvider.instance().setDefaultBaseUrl(baseUrl);
    }


    private void setLogging(boolean isLogging) {
        this.isLogging = isLogging;
    }

    @Override
    public boolean isLogging() {
        return isLogging;
    }

    @Override
    public Context getContext() {
        // Fails loudly when Config.build has not run, since download queries need a context.
        if (context == null) {
            throw new RuntimeException("NetworkManager: context not initialized!!!");
        }
        return context;
    }

    public void initOkClient(OkHttpClient client) {
        OkClientProvider.initClient(client);
    }

    @Override
    public OkHttpClient cloneDefaultClient() {
        return OkClientProvider.cloneDefaultClient();
    }

    @Override
    public void stopUsingNetwork() {
        // Reads the field directly instead of through getContext, so no initialization check runs
        // here.
        DownloadDaoImpl.getInstance(context).closeDatabase();
    }


    @Override
    public GetRequest.Builder get() {
        // Every call returns a new builder, so builders are not shared between requests.
        return new GetRequest.Builder();
    }

    @Override
    public ResponseBodyGetRequest.Builder getResponseBody() {
        return new ResponseBodyGetRequest.Builder();
    }

    @Override
    public DownloadRequest.Builder download() {
        return new DownloadRequest.Builder();
    }

    @Override
    public PostKeyValueRequest.Builder postKeyValue() {
        return new PostKeyValueRequest.Builder();
    }

    @Override
    public PostStringRequest.Builder postString() {
        return new PostStringRequest.Builder();
    }

    @Override
    public NormalPostFileRequest.Builder postFile() {
        return new NormalPostFileRequest.Builder();
    }

    @Override
    public BlockPostFileRequest.Builder postFileBlock() {
        return new BlockPostFileRequest.Builder();
    }

    @Override
    public List<DownloadInfo> getUnfinishedDownloads(String taskGroup) {
        // Returns the stored download records for one task group, read through the DAO singleton
        // built on the application context.
        return DownloadDaoImpl.getInstance(getContext()).queryAll(taskGroup);

    }

    @Override
    public void stopAllDownloads() {
        DownloadManager.getInstance().stopAll();
    }

    @Override
    public void stopAllUploads() {
        UploadManager.getInstance().stopAll();
    }

    @Override
    public void notifyNextDownload() {
        DownloadManager.getInstance().notifyNextDownload();
    }

    /**
     * Fluent setup holder; nothing takes effect until build, and any field left unset is passed on
     * as null, or false for logging.
     */
    public static class Config {
        private Context context;
        private boolean isLogging = false;
        private String baseUrl;
        private OkHttpClient client;

        public Config appContext(Context context) {
            this.context = context;
            return this;
        }

        public Config logEnabled(boolean enable) {
            this.isLogging = enable;
            return this;
        }

        public Config baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }


        public Config okClient(OkHttpClient client) {
            this.client = client;
            return this;
        }

        public void build() {
            // Context is set first so getContext, and with it download queries, work once build
            // returns; NetworkInitor.initNetwork calls this with the client it built.
            NetworkManager.getInstance().initContext(context);
            NetworkManager.getInstance().setLogging(isLogging);
            NetworkManager.getInstance().setDefaultBaseUrl(baseUrl);
            NetworkManager.getInstance().initOkClient(client);
        }
    }
}
