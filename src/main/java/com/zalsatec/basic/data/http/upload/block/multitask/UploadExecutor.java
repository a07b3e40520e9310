/*
 * Drives one chunked upload as a loop of HTTP requests. Each request posts the parts built by
 * BlockPostFileRequest, and the response goes to the callback's onHandleNextBlock. The action it
 * returns decides whether to send the next block, resend, or end. Results go to the emitter
 * supplied by UploadManager, and every ending path calls notifyUploadFinish, which frees the slot
 * and closes the file. Next blocks start through a Handler message rather than from inside the
 * response consumer.
 */
package com.zalsatec.basic.data.http.upload.block.multitask;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.zalsatec.basic.data.http.request.BlockPostFileRequest;
import com.zalsatec.basic.data.http.retrofit.service.ServiceProvider;
import com.zalsatec.basic.data.http.upload.block.BlockUpProgressListener;
import com.zalsatec.basic.data.http.upload.block.BlockUploadCallback;
import com.zalsatec.basic.data.http.upload.block.BlockUploadInfo;
import com.zalsatec.basic.utils.MLog;

import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.SoftReference;

public class UploadExecutor {

    private static final String TAG = "UploadExecutor";

    private static final int MSG_NEXT_BLOCK = 0x1001;

    /**
     * Holds the latest request's subscription; stopUpload disposes it, so a cancel affects only
     * the block in flight.
     */
    private Disposable currentDisposable;

    private BlockPostFileRequest request;

    private BlockUploadInfo uploadInfo;

    private ObservableEmitter<UploadExecutor> resultEmitter;

    /**
     * Created with the no-argument Handler constructor, so it binds to the Looper of the thread
     * that constructs the executor, and construction fails on a thread without one.
     */
    private ExecuteHandler executeHandler = new ExecuteHandler(this);

    public UploadExecutor(BlockPostFileRequest request) {
        this.request = request;
        this.uploadInfo = request.getUploadInfo();
    }

    /**
     * Stores the emitter that every later result of this executor goes to, so it is meant to be
     * called once per executor.
     */
    public void execute(ObservableEmitter<UploadExecutor> emitter) {
        this.resultEmitter = emitter;
        doBlcokRequest();
    }

    public BlockUploadInfo getUploadInfo() {
        return uploadInfo;
    }

    private void doBlcokRequest() {
        // Network work runs on the io scheduler and both consumers run on the main thread, where
        // the progress listener's callbacks are also delivered.
        currentDisposable = ServiceProvider.instance().uploadService(request.getBaseUrl())
                .postFile(request.getUrl(), request.buildParts())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        MLog.e(TAG, "accept");
                        if (uploadInfo == null || uploadInfo.getUploadCallback() == null) {
                            resultEmitter.onError(new Exception("Upload interrupted for null BlockUploadCallback"));
                            UploadManager.getInstance().notifyUploadFinish(UploadExecutor.this);
                            return ;
                        }
                        // Turns progress reports back on, since the listener switched them off
                        // after the previous block's final write.
                        validProgressCallback();
                        handleBlockSuccess(s);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        validProgressCallback();
                        resultEmitter.onError(throwable);
                        UploadManager.getInstance().notifyUploadFinish(UploadExecutor.this);
                    }
                });
    }

    private void validProgressCallback() {
        BlockUpProgressListener listener = uploadInfo.getBlockUpProgressListener();
        if (listener != null) {
            listener.validProgressCallback();
        }
    }

    private void handleBlockSuccess(String rsp) {
        BlockUploadCallback callback = uploadInfo.getUploadCallback();
        if (callback == null) {
            resultEmitter.onError(new Exception("Upload interrupted for null BlockUploadCallback"));
            UploadManager.getInstance().notifyUploadFinish(UploadExecutor.this);
            return ;
        }

        int action = callback.onHandleNextBlock(rsp, request.getParamMap(), uploadInfo);
        switch (action) {
            case BlockUploadCallback.ACTION_NEXT:
                // The progress listener commits the already-length once a block's body is fully
                // written, so equality with the total length means the whole file was sent. The
                // stream then gets onNext with this executor, not onComplete.
                if (uploadInfo.getFile().getAlreadyLength() == uploadInfo.getFile().getTotalLength()) { // 完毕
                    MLog.e(TAG, "file upload finished???");
                    resultEmitter.onNext(UploadExecutor.this);
                    UploadManager.getInstance().notifyUploadFinish(UploadExecutor.this);
                } else {
                    MLog.e(TAG, "continue next block...");
                    scheduleNextBlock();
                }
                break;
            case BlockUploadCallback.ACTION_SUCCESS:
                MLog.e(TAG, "file upload stopped???");
                resultEmitter.onComplete();
                UploadManager.getInstance().notifyUploadFinish(UploadExecutor.this);
                break;
            case BlockUploadCallback.ACTION_REPEAT:
                // The last block is dropped from the request before resending, so the same range
                // is built again.
                request.dropLastBlock();
                scheduleNextBlock();
                break;
            case BlockUploadCallback.ACTION_STOP:
                MLog.e(TAG, "file upload stopped???");
                // STOP and unknown actions also emit onNext, so subscribers can tell them apart
                // from a finished file only through the upload info.
                resultEmitter.onNext(UploadExecutor.this);
                UploadManager.getInstance().notifyUploadFinish(UploadExecutor.this);
                break;
            default:
                MLog.e(TAG, "file upload default???");
                resultEmitter.onNext(UploadExecutor.this);
                UploadManager.getInstance().notifyUploadFinish(UploadExecutor.this);
                break;
        }
    }

    private void scheduleNextBlock() {
        if ( (executeHandler == null) ) {
            return;
        }

        // Returns at once; the next request starts when the handler processes the message.
        executeHandler.sendEmptyMessage(MSG_NEXT_BLOCK);
    }

    /**
     * Cancels the request in flight, drops a next-chunk message already posted and closes the file.
     */
    public void stopUpload() {
        request.closeFile();
        if (executeHandler != null) {
            executeHandler.removeMessages(MSG_NEXT_BLOCK);
        }
        if (currentDisposable != null && !currentDisposable.isDisposed()) {
            currentDisposable.dispose();
        }
    }

    @SuppressLint("HandlerLeak")
    private class ExecuteHandler extends Handler {

        /**
         * Holds the executor through a SoftReference; once that reference is cleared, messages are
         * ignored.
         */
        private SoftReference<UploadExecutor> softExecutor;

        ExecuteHandler(UploadExecutor executor) {
            softExecutor = new SoftReference<>(executor);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            UploadExecutor executor = softExecutor.get();
            if (executor == null) {
                return;
            }

            if (msg.what == MSG_NEXT_BLOCK) {
                doBlcokRequest();
            }
        }
    }

}
