/* Stand-in for the in-house framework com.cn.org.framework: a form POST, sent as multipart when it carries files. */
package com.cn.org.framework.classes.http.builder;

import com.cn.org.framework.classes.http.request.RequestCall;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    private static final MediaType FILE_TYPE = MediaType.parse("application/octet-stream");
    private final Map<String, String> params = new LinkedHashMap<>();
    /** Each entry: form field name, file name, file. */
    private final List<Object[]> files = new ArrayList<>();

    public PostFormBuilder addParams(String key, String value) {
        params.put(key, value);
        return this;
    }

    /** Sends each file of the map under the field key, named by its map key. */
    public PostFormBuilder files(String key, Map<String, File> fileMap) {
        for (Map.Entry<String, File> e : fileMap.entrySet()) {
            files.add(new Object[]{key, e.getKey(), e.getValue()});
        }
        return this;
    }

    @Override
    public RequestCall build() {
        RequestBody body;
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
            body = form.build();
        } else {
            MultipartBody.Builder multi = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.entrySet()) {
                multi.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
            for (Object[] f : files) {
                multi.addFormDataPart((String) f[0], (String) f[1], RequestBody.create(FILE_TYPE, (File) f[2]));
            }
            body = multi.build();
        }
        return new RequestCall(request().post(body).build(), id);
    }
}
