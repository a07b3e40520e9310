/* Stand-in for the in-house framework com.cn.org.framework: sends one built request with okhttp3 and tells the Callback on the main thread. */
package com.cn.org.framework.classes.http.request;

import com.cn.org.framework.classes.http.OkHttpUtils;
import com.cn.org.framework.classes.http.callback.Callback;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final Request request;
    private final int id;

    public RequestCall(Request request, int id) {
        this.request = request;
        this.id = id;
    }

    /**
     * Sends the request in the background. The callback gets onBefore, then onResponse with what
     * parseNetworkResponse made (or onError), then onAfter, all on the main thread.
     */
    public <T> void execute(final Callback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> callback.onBefore(request, id));
        OkHttpUtils.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        fail(call, new IOException("HTTP " + response.code() + " from " + request.url()));
                        return;
                    }
                    final T data = callback.parseNetworkResponse(response, id);
                    main.post(() -> {
                        callback.onResponse(data, id);
                        callback.onAfter(id);
                    });
                } catch (Exception e) {
                    fail(call, e);
                } finally {
                    response.close();
                }
            }

            private void fail(final Call call, final Exception e) {
                main.post(() -> {
                    callback.onError(call, e, id);
                    callback.onAfter(id);
                });
            }
        });
    }
}
