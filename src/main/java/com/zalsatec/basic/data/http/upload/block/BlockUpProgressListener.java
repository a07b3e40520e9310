/*
 * Turns request-body write progress for one block into a file-wide uploaded byte count, stored on
 * the shared BlockUploadInfo, and then posts a progress runnable to the main looper. After a
 * block's final callback it stops reporting until validProgressCallback is called. UploadExecutor
 * makes that call when the block's response or error arrives.
 */
package com.zalsatec.basic.data.http.upload.block;

import android.os.Handler;
import android.os.Looper;

import com.zalsatec.basic.data.http.upload.RequestBodyProgressListener;
import com.zalsatec.basic.data.http.upload.UploadFile;
import com.zalsatec.basic.utils.MLog;

public class BlockUpProgressListener implements RequestBodyProgressListener {

    /**
     * Bound to the main looper, so the callback's onStart and onProgress run on the main thread.
     */
    private Handler handler;

    private BlockUploadInfo blockUploadInfo;

    /**
     * Zero means the current block has had no callback yet; it is reset to zero when the block is
     * done.
     */
    private long bytesThisUpload = 0;

    private MainBlockUpProgressRunnable progressRunnable = new MainBlockUpProgressRunnable();

    private boolean isProgressValid = true;

    public BlockUpProgressListener(BlockUploadInfo uploadInfo) {
        this.blockUploadInfo = uploadInfo;
        this.handler = new Handler(Looper.getMainLooper());
    }

    public void validProgressCallback() {
        isProgressValid = true;
    }

    @Override
    public void update(UploadFile file, final long bytesWritten, final long contentLength, boolean done) {
        MLog.e("update:", ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>\n" +
                bytesWritten+ ", this=" + toString());
        if (!isProgressValid) return ;

        long realTimeUploaded = 0L;

        // On a block's first callback, the live count restarts from the committed length, dropping
        // any partial value left from before.
        if (bytesThisUpload == 0) {
            blockUploadInfo.setRealTimeUploadedBytes(blockUploadInfo.getFile().getAlreadyLength());
            bytesThisUpload = bytesWritten;
        }

        if (blockUploadInfo == null) return ;
        // base64 调整回调参数
        if (blockUploadInfo.isEnableBase64()) {
            // With base64 the body is larger than the raw block, so written bytes are scaled to
            // raw size: a 3000-byte block, a 4000-byte body and 2000 bytes written give 1500.
            long convertedSize = (long) ((1.0f * blockUploadInfo.getCurrentBlockSize()) * bytesWritten / contentLength);
            MLog.e("Block Update", "\nbytesWritten:" + bytesWritten
                    + "\n, contentLength:" + contentLength
                    + "\n, currentBlockSize:" + blockUploadInfo.getCurrentBlockSize()
                    + "\n, convertedSize:" + convertedSize);
            if (done) {
                realTimeUploaded = blockUploadInfo.getFile().getAlreadyLength() +
                        blockUploadInfo.getCurrentBlockSize();
            } else {
                realTimeUploaded = blockUploadInfo.getFile().getAlreadyLength() +
                        convertedSize;
            }
        } else {
            realTimeUploaded = blockUploadInfo.getFile().getAlreadyLength() +
                    bytesWritten;
        }

        blockUploadInfo.setRealTimeUploadedBytes(realTimeUploaded);

        if (done) {
            isProgressValid = false;
            MLog.e("BlockUpProgressListener", "done: realTimeUploaded=" + realTimeUploaded);
            bytesThisUpload = 0;
            // Committing the total to the file's already-length lets the next block, and the
            // completion check in UploadExecutor, start from it.
            blockUploadInfo.getFile().setAlreadyLength(realTimeUploaded);
        }

        if (blockUploadInfo.getUploadCallback() == null) return ;
        // Posts only when no earlier post is mid-run.
        if (!progressRunnable.isRunning()) {
            progressRunnable.setInfo(blockUploadInfo, bytesWritten);
            handler.post(progressRunnable);
        }
    }

}
