/*
 * Delivers progress straight to the listener on whatever thread calls updateProgress, firing
 * onStart once before the first onProgress.
 */
package com.zalsatec.basic.data.http.download.listener.progstrategy.impl;

import com.zalsatec.basic.data.http.download.DownloadInfo;
import com.zalsatec.basic.data.http.download.listener.progstrategy.AbstractProgressStrategy;

/**
 * 在非主线程中处理进度
 */
public class BackgroundProgress extends AbstractProgressStrategy {

    /**
     * This is a per-instance latch, so onStart fires once per strategy object.
     */
    private boolean isDownLoadStarted = false;

    public BackgroundProgress(DownloadInfo info) {
        super(info);
    }

    @Override
    public void updateProgress() {
        // The listener is read again on each call, so one set after the download began is still
        // reached.
        if (downloadInfo.getProgressListener() == null) {
            return;
        }
        if (!isDownLoadStarted) {
            isDownLoadStarted = true;
            downloadInfo.getProgressListener().onStart(downloadInfo);
        }
        downloadInfo.getProgressListener().onProgress(downloadInfo);
    }
}
