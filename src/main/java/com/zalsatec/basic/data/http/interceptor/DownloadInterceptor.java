/*
 * OkHttp interceptor that wraps each response body so that reading it reports progress.
 * ProgressResponseBody passes the media type and length through to the real body and builds its
 * source once. That source wraps the raw source in a ForwardingSource, which keeps a running byte
 * count and calls the listener on every read.
 */
package com.zalsatec.basic.data.http.interceptor;

import android.support.annotation.NonNull;

import com.zalsatec.basic.data.http.download.listener.ResponseBodyProgressListener;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 下载拦截器：把响应体包一层，读取时把进度（本次响应已读字节数、本次响应总长度、是否读完）回调给监听器.
 */
public class DownloadInterceptor implements Interceptor {

    private ResponseBodyProgressListener progressListener;

    public DownloadInterceptor(ResponseBodyProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Response originalResponse = chain.proceed(chain.request());
        return originalResponse.newBuilder()
                .body(new ProgressResponseBody(originalResponse.body(), progressListener))
                .build();
    }

    private static class ProgressResponseBody extends ResponseBody {
        private final ResponseBody responseBody;
        private final ResponseBodyProgressListener progressListener;
        /**
         * Built on the first source() call and then reused, so the counting wrapper exists once
         * per body and its count never restarts.
         */
        private BufferedSource bufferedSource;

        ProgressResponseBody(ResponseBody responseBody, ResponseBodyProgressListener progressListener) {
            this.responseBody = responseBody;
            this.progressListener = progressListener;
        }

        @Override
        public MediaType contentType() {
            return responseBody.contentType();
        }

        @Override
        public long contentLength() {
            // Is -1 when the length is unknown; the listener then receives -1 as the total.
            return responseBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(source(responseBody.source()));
            }
            return bufferedSource;
        }

        private Source source(Source source) {
            return new ForwardingSource(source) {
                long totalBytesRead = 0L;

                @Override
                public long read(@NonNull Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    // read() returns -1 once the body is exhausted
                    totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                    if (progressListener != null) {
                        // Called on every read, including the final one that returns -1, which is
                        // the only call with done set to true. Example: a 100-byte body read as
                        // 60, then 40, then -1 reports (60,100,false), (100,100,false),
                        // (100,100,true).
                        progressListener.update(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                    }
                    return bytesRead;
                }
            };
        }
    }
}
