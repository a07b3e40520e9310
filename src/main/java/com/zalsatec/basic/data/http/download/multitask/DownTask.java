/*
 * Pairs one download request with the emitter of its enqueue subscription and, once the transfer
 * starts, with that transfer's Disposable. The manager finds tasks by DownloadInfo equality and
 * disposes the stored Disposable to stop a download.
 */
package com.zalsatec.basic.data.http.download.multitask;

import com.zalsatec.basic.data.http.download.DownloadInfo;

import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;

public class DownTask {

    /**
     * Null while the task waits in the queue; scheduleNext sets it when the transfer starts.
     */
    private Disposable disposable;
    private DownloadInfo downloadInfo;
    private ObservableEmitter<DownloadInfo> emitter;

    public DownTask(DownloadInfo downloadInfo, ObservableEmitter<DownloadInfo> emitter) {
        this.downloadInfo = downloadInfo;
        this.emitter = emitter;
    }

    public Disposable getDisposable() {
        return disposable;
    }

    public void setDisposable(Disposable disposable) {
        this.disposable = disposable;
    }

    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    public void setDownloadInfo(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    public ObservableEmitter<DownloadInfo> getEmitter() {
        return emitter;
    }

    public void setEmitter(ObservableEmitter<DownloadInfo> emitter) {
        this.emitter = emitter;
    }
}
