/*
 * Decorator over an OkHttp RequestBody that delegates type and length and, in writeTo, slides a
 * counting sink between the wrapped body and the network sink. Each running count goes to the
 * listener together with the UploadFile it belongs to.
 */
package com.zalsatec.basic.data.http.upload.requestbody;

import android.support.annotation.NonNull;

import com.zalsatec.basic.data.http.upload.RequestBodyProgressListener;
import com.zalsatec.basic.data.http.upload.UploadFile;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * 包装上传的 RequestBody，写出时把进度（本次写出的字节数、body 总长度、是否写完）回调给监听器.
 * 每次 writeTo 都从 0 开始计数；监听器为 null 时只是原样写出.
 */
public class ProgressRequestBody extends RequestBody {

    private final RequestBody requestBody;
    private final UploadFile uploadFile;
    private final RequestBodyProgressListener progressListener;

    public ProgressRequestBody(RequestBody requestBody, UploadFile uploadFile, RequestBodyProgressListener progressListener) {
        this.requestBody = requestBody;
        this.uploadFile = uploadFile;
        this.progressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public void writeTo(@NonNull BufferedSink sink) throws IOException {
        // A fresh counting sink per call gives every write, including a repeated one, its own
        // counters. The flush pushes the last buffered bytes through the counter, so the final
        // update reports the full length.
        BufferedSink bufferedSink = Okio.buffer(countingSink(sink));
        requestBody.writeTo(bufferedSink);
        bufferedSink.flush();
    }

    private Sink countingSink(Sink sink) {
        return new ForwardingSink(sink) {
            long bytesWritten = 0L;
            long contentLength = -1L;

            @Override
            public void write(@NonNull Buffer source, long byteCount) throws IOException {
                // Bytes are forwarded before they are counted. For a 10000-byte body written as
                // 8192 then 1808 bytes, the listener sees (8192, 10000, false) and then (10000,
                // 10000, true).
                super.write(source, byteCount);
                // -1 means the length has not been read yet, so the outer contentLength() is asked
                // on the first write only. If that call itself returns -1, it is asked again on
                // every write and done is never reported as true.
                if (contentLength == -1L) {
                    contentLength = contentLength();
                }
                bytesWritten += byteCount;
                if (progressListener != null) {
                    progressListener.update(uploadFile, bytesWritten, contentLength, bytesWritten == contentLength);
                }
            }
        };
    }
}
