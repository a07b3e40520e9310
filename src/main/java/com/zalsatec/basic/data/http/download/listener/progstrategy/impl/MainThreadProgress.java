package com.zalsatec.basic.data.http.download.listener.progstrategy.impl;

import android.os.Handler;
import android.os.Looper;

import com.zalsatec.basic.data.http.download.DownloadInfo;
import com.zalsatec.basic.data.http.download.listener.progstrategy.AbstractProgressStrategy;

/**
 * 在主线程中处理进度
 */
public class MainThreadProgress extends AbstractProgressStrategy {

    private Handler handler = new Handler(Looper.getMainLooper());
    private MainDownProgressRunnable progressRunnable;

    public MainThreadProgress(DownloadInfo info) {
        super(info);
        progressRunnable = new MainDownProgressRunnable();
    }

    @Override
    public void updateProgress() {
        if (downloadInfo.getProgressListener() == null) {
            return;
        }
        // Skips posting while the runnable is already queued, so the main queue holds at most one
        // progress message. Skipped updates are not lost, because the queued run reads the current
        // shared DownloadInfo; an update that arrives while the runnable is running queues one more
        // run, as run clears the queued flag first.
        progressRunnable.setInfo(downloadInfo);
        if (!progressRunnable.isInMsgQueue()) {
            progressRunnable.setInMsgQueue();
            handler.post(progressRunnable);
        }
    }
}
