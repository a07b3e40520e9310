/*
 * Turns per-file byte counts from upload callbacks into a total on UploadInfo and posts one reused
 * runnable to the main looper to notify the listener.
 */
package com.zalsatec.basic.data.http.upload.normal;

import android.os.Handler;
import android.os.Looper;

import com.zalsatec.basic.data.http.upload.UploadFile;

public class UploadProgressHandler {
    private UploadInfo uploadInfo;

    private Handler handler;

    private MainUpProgressRunnable progressRunnable = new MainUpProgressRunnable();

    public UploadProgressHandler(UploadInfo uploadInfo) {
        this.uploadInfo = uploadInfo;
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Synchronized so concurrent file callbacks do not interleave the summing and the reuse of the
     * single runnable.
     */
    public synchronized void update(UploadFile uploadFile, long currentUpLength, boolean isFinished) {
        uploadFile.setAlreadyLength(currentUpLength);
        if (uploadInfo == null) {
            return;
        }

        long nowLength = 0;
        for (UploadFile item : uploadInfo.getFileList()) {
            nowLength += item.getAlreadyLength();
        }
        uploadInfo.setAlreadyLength(nowLength);

        if (uploadInfo.getProgressListener() == null) {
            return;
        }

        // A post is skipped only while run is executing; otherwise setInfo refreshes the runnable
        // before it is posted.
        if (!progressRunnable.isRunning()) {
            progressRunnable.setInfo(uploadInfo, currentUpLength);
            this.handler.post(progressRunnable);
        }
    }
}
