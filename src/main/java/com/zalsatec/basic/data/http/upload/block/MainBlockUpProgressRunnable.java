/*
 * Runs on the main looper to deliver progress for a block upload: onStart on the first run that
 * has nonzero bytes written, then onProgress on every run. The isRunning flag lets the listener
 * skip posting while a run is in progress.
 */
package com.zalsatec.basic.data.http.upload.block;

public class MainBlockUpProgressRunnable implements Runnable {

    private BlockUploadInfo uploadInfo;

    private boolean isRunning = false;

    private long readThisUpload;

    private long bytesWritten;

    public MainBlockUpProgressRunnable() {
    }

    public void setInfo(BlockUploadInfo uploadInfo, long bytesWritten) {
        this.uploadInfo = uploadInfo;
        this.bytesWritten = bytesWritten;
        isRunning = false;
    }

    public boolean isRunning() {
        return this.isRunning;
    }

    @Override
    public void run() {
        isRunning = true;
        if (uploadInfo != null && uploadInfo.getUploadCallback() != null) {
            // readThisUpload is never reset, so onStart fires only once per runnable unless the
            // first recorded bytesWritten is zero.
            if (readThisUpload == 0) {
                readThisUpload = bytesWritten;
                uploadInfo.getUploadCallback().onStart(uploadInfo);
            }
            uploadInfo.getUploadCallback().onProgress(uploadInfo);
            isRunning = false;
        } else {
            isRunning = false;
        }
    }
}
