/* Stand-in for the in-house framework com.cn.org.framework: what RequestCall tells about one request. parseNetworkResponse runs on OkHttp's thread, the rest on the main thread. */
package com.cn.org.framework.classes.http.callback;

import com.cn.org.framework.classes.http.abstracts.INetWorkAbstract;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class Callback<T> {

    /** The listener is the subclass's to call; this base keeps no state. */
    public Callback(INetWorkAbstract netWorkAbstract) {
    }

    public void onBefore(Request request, int id) {
    }

    public void onAfter(int id) {
    }

    public void inProgress(float progress, long total, int id) {
    }

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
