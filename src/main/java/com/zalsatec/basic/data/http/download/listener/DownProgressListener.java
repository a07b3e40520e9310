/*
 * Callbacks for a download's lifecycle: subclasses must implement onProgress, while the start,
 * waiting and dispose hooks do nothing by default.
 */
package com.zalsatec.basic.data.http.download.listener;

import com.zalsatec.basic.data.http.download.DownloadInfo;

public abstract class DownProgressListener {

    public void onStart(DownloadInfo downloadInfo){
    }

    public abstract void onProgress(DownloadInfo downloadInfo);

    public void onWaiting(DownloadInfo downloadInfo){
    }

    public void onDispose(DownloadInfo downloadInfo){
    }
}
