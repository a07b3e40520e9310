/*
 * Pairs an executor with the emitter of the subscription that queued it, so UploadManager can
 * start the executor and send its results to that subscriber.
 */
package com.zalsatec.basic.data.http.upload.block.multitask;

import io.reactivex.ObservableEmitter;

public class UploadTask {

    private UploadExecutor executor;

    private ObservableEmitter<UploadExecutor> emitter;

    /**
     * Package-private, so only code in this package creates tasks.
     */
    UploadTask(UploadExecutor executor, ObservableEmitter<UploadExecutor> emitter) {
        this.executor = executor;
        this.emitter = emitter;
    }

    public UploadExecutor getExecutor() {
        return executor;
    }

    public void setExecutor(UploadExecutor executor) {
        this.executor = executor;
    }

    public ObservableEmitter<UploadExecutor> getEmitter() {
        return emitter;
    }

    public void setEmitter(ObservableEmitter<UploadExecutor> emitter) {
        this.emitter = emitter;
    }
}
