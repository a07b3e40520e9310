/*
 * Forwards request-body write progress to an UploadProgressHandler, dropping the total length
 * argument.
 */
package com.zalsatec.basic.data.http.upload.normal;

import com.zalsatec.basic.data.http.upload.RequestBodyProgressListener;
import com.zalsatec.basic.data.http.upload.UploadFile;

public class NromalUpProgressListener implements RequestBodyProgressListener {
    private UploadProgressHandler progressHandler;
    private boolean isDone;

    public NromalUpProgressListener(UploadProgressHandler progressHandler) {
        this.progressHandler = progressHandler;
    }

    @Override
    public void update(UploadFile uploadFile, long byteRead, long length, boolean isDone) {
        // After an update with isDone true is forwarded, all later calls return here, so the
        // handler gets at most one finished update.
        if (this.isDone) {
            return;
        }
        this.isDone = isDone;
        if (progressHandler != null) {
            progressHandler.update(uploadFile, byteRead, isDone);
        }
    }
}
