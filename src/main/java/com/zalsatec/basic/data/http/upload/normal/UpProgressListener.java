/*
 * Upload progress callback: onStart is an optional no-op hook, onProgress is required.
 */
package com.zalsatec.basic.data.http.upload.normal;

public abstract class UpProgressListener {
    public void onStart(UploadInfo info) {
    }

    public abstract void onProgress(UploadInfo info);
}
