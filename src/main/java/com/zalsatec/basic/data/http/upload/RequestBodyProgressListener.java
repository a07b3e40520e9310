/*
 * Callback reporting an upload file's bytes read, total size and completion.
 */
package com.zalsatec.basic.data.http.upload;

/**
 * Describe:上传进度
 */
public interface RequestBodyProgressListener {
    void update(UploadFile uploadFile, long byteRead,
                long totalBytes, boolean done);
}
