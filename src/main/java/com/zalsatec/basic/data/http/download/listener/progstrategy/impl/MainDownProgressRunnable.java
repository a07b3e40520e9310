/*
 * Runnable that the main-thread strategy posts to deliver progress. It reads the shared
 * DownloadInfo when it runs, so a single queued run reports the latest values. The poster sets
 * isInMsgQueue before posting, and run clears it at its start, which lets the poster skip
 * redundant posts. isRunning marks a callback in progress, and onStart is delivered once, before
 * the first onProgress.
 */
package com.zalsatec.basic.data.http.download.listener.progstrategy.impl;

import com.zalsatec.basic.data.http.download.DownloadInfo;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 处理进度的Runnable，统一往主线程post一条消息更新进度，但仅会消费最新的进度
 */
public class MainDownProgressRunnable implements Runnable {

    private DownloadInfo downloadInfo;
    private boolean isDownLoadStarted = false;

    /**
     * 是否正在处理进度
     */
    private AtomicBoolean isRunning = new AtomicBoolean(false);

    //是否在Handler的消息队列中，handler.post前赋值为true
    private AtomicBoolean isInMsgQueue = new AtomicBoolean(false);

    /**
     * Clears isRunning; the info object is shared, so run reads its latest progress.
     */
    public void setInfo(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
        isRunning.set(false);
    }

    public boolean isRunning() {
        return isRunning.get();
    }

    public boolean isInMsgQueue() {
        return isInMsgQueue.get();
    }

    public void setInMsgQueue() {
        isInMsgQueue.set(true);
    }

    @Override
    public void run() {
        isRunning.set(true);
        isInMsgQueue.set(false);

        //为空或者没有回调可以执行了直接返回，释放isRunning
        if (downloadInfo == null || downloadInfo.getProgressListener() == null) {
            // The early exit still clears the flag, so isRunning does not stay true after a run
            // with nothing to report.
            isRunning.set(false);
            return;
        }
        updateProgress();
        isRunning.set(false);
    }

    private void updateProgress() {
        if (!isDownLoadStarted) {
            isDownLoadStarted = true;
            downloadInfo.getProgressListener().onStart(downloadInfo);
        }
        downloadInfo.getProgressListener().onProgress(downloadInfo);
    }
}
