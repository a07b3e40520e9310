/*
 * Contract for the networking entry point: each request method returns a fresh builder for one
 * request kind, and the rest manage the shared client, base URL, context and download/upload
 * tasks. NetworkManager implements it and is set up through NetworkManager.Config.
 */
package com.zalsatec.basic.data.http;

import android.content.Context;

import com.zalsatec.basic.data.http.download.DownloadInfo;
import com.zalsatec.basic.data.http.request.BlockPostFileRequest;
import com.zalsatec.basic.data.http.request.DownloadRequest;
import com.zalsatec.basic.data.http.request.GetRequest;
import com.zalsatec.basic.data.http.request.NormalPostFileRequest;
import com.zalsatec.basic.data.http.request.PostKeyValueRequest;
import com.zalsatec.basic.data.http.request.PostStringRequest;
import com.zalsatec.basic.data.http.request.ResponseBodyGetRequest;

import java.util.List;

import okhttp3.OkHttpClient;

public interface INetworkManager {

    /**
     * get和图片操作
     */
    GetRequest.Builder get();

    /**
     * 流式数据
     */
    ResponseBodyGetRequest.Builder getResponseBody();

    /**
     * 下载操作
     */
    DownloadRequest.Builder download();

    /**
     * key-value 形式上传
     */
    PostKeyValueRequest.Builder postKeyValue();

    /**
     * String 类型上传
     */
    PostStringRequest.Builder postString();

    /**
     * 普通上传单个文件
     */
    NormalPostFileRequest.Builder postFile();

    /**
     * 分块上传操作
     */
    BlockPostFileRequest.Builder postFileBlock();

    OkHttpClient cloneDefaultClient();

    /**
     * In NetworkManager this closes the download database rather than cancelling requests.
     */
    void stopUsingNetwork();

    /**
     * NetworkManager's version throws a RuntimeException, not the declared checked exception, when
     * no context was set through Config.build.
     */
    Context getContext() throws IllegalAccessException;

    /**
     * 设置默认的BaseUrl
     *
     * @param baseUrl
     */
    void setDefaultBaseUrl(String baseUrl);

    /**
     * 是否开启了log
     *
     * @return
     */
    boolean isLogging();

    /**
     * 获取数据库里未完成的下载任务
     *
     * @param taskGroup
     * @return
     */
    List<DownloadInfo> getUnfinishedDownloads(String taskGroup);

    void stopAllDownloads();

    void stopAllUploads();

    void notifyNextDownload();
}
