/*
 * Main-thread runnable that passes upload progress to an UploadInfo's listener, calling onStart
 * before the first onProgress; isRunning is true only while run executes.
 */
package com.zalsatec.basic.data.http.upload.normal;

public class MainUpProgressRunnable implements Runnable {
    private UploadInfo uploadInfo;
    private long bytesWritten;
    private long readThisUpload;
    private boolean isRunning = false;

    public void setInfo(UploadInfo info, long bytesWritten) {
        this.uploadInfo = info;
        this.bytesWritten = bytesWritten;
        this.isRunning = false;
    }

    public boolean isRunning() {
        return isRunning;
    }

    @Override
    public void run() {
        this.isRunning = true;
        if (uploadInfo == null || uploadInfo.getProgressListener() == null) {
            this.isRunning = false;
            return;
        }

        // onStart fires once only if the first bytesWritten is nonzero; a zero leaves
        // readThisUpload at 0, so the next run calls onStart again.
        if (readThisUpload == 0) {
            readThisUpload = bytesWritten;
            uploadInfo.getProgressListener().onStart(uploadInfo);
        }

        uploadInfo.getProgressListener().onProgress(uploadInfo);
        this.isRunning = false;
        return;
    }
}
