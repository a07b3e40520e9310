/* Stand-in for the in-house framework com.cn.org.framework: starts the request builders; every request goes out through one okhttp3 client. */
package com.cn.org.framework.classes.http;

import com.cn.org.framework.classes.http.builder.GetBuilder;
import com.cn.org.framework.classes.http.builder.OtherRequestBuilder;
import com.cn.org.framework.classes.http.builder.PostFormBuilder;
import com.cn.org.framework.classes.http.builder.PostStringBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static OkHttpClient getOkHttpClient() {
        return CLIENT;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    /** A form post; with files it is sent as multipart. */
    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    /** A post whose body is one string of a given media type. */
    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    public static OtherRequestBuilder put() {
        return new OtherRequestBuilder("PUT");
    }

    public static OtherRequestBuilder delete() {
        return new OtherRequestBuilder("DELETE");
    }
}
