package com.zalsatec.basic.data.http.upload.block;

import android.support.annotation.UiThread;

import java.util.Map;

/**
 * Callbacks for chunked upload; onHandleNextBlock reads the server reply and picks the next step
 * from the ACTION_* values.
 */
public abstract class BlockUploadCallback {

    /**
     * Continue with the next chunk, or finish if all bytes are confirmed.
     */
    public final static int ACTION_NEXT = 0;

    /**
     * Drop the last chunk and send it again.
     */
    public final static int ACTION_REPEAT = 1;

    public final static int ACTION_STOP = 2;

    public final static int ACTION_SUCCESS = 3;

    /**
     * progress callback refreshed immediately
     */
    @UiThread
    public abstract void onProgress(BlockUploadInfo info);

    /**
     * handles a block response and returns one of the ACTION_* values
     */
    public abstract int onHandleNextBlock(String resp, Map<String, String> params, BlockUploadInfo info);

    @UiThread
    public void onStart(BlockUploadInfo info) {}

}
