/*
 * Uploads one or more whole files in a single multipart POST. The Builder gathers text fields and
 * an UploadInfo, and buildParts turns them into form parts. Every file is wrapped in a
 * ProgressRequestBody, reporting through a NromalUpProgressListener when the UploadInfo has a
 * progress handler. execute sends the parts, turns failures into strings and wraps responses in an
 * HttpResult. The base builder's observeOnMain flag picks the delivery thread.
 */
package com.zalsatec.basic.data.http.request;

import android.text.TextUtils;

import com.zalsatec.basic.data.http.response.HttpResult;
import com.zalsatec.basic.data.http.response.ResponseUtil;
import com.zalsatec.basic.data.http.retrofit.service.ServiceProvider;
import com.zalsatec.basic.data.http.upload.UploadFile;
import com.zalsatec.basic.data.http.upload.normal.NromalUpProgressListener;
import com.zalsatec.basic.data.http.upload.normal.UpProgressListener;
import com.zalsatec.basic.data.http.upload.normal.UploadInfo;
import com.zalsatec.basic.data.http.upload.requestbody.ProgressRequestBody;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class NormalPostFileRequest extends RetroRequest {

  public static class Builder extends RetroBuilder<Builder> {

    /**
     * Text form fields sent before the file parts.
     */
    private Map<String,String> paramMap = new HashMap<>();
    private UploadInfo uploadInfo;

    private void initPartMap() {
      if (paramMap == null) {
        paramMap = new HashMap<>();
      }
    }

    public Builder param(String key, String value) {
      //初始化paramMap
      if (TextUtils.isEmpty(key)) {
        return this;
      }
      initPartMap();
      paramMap.put(key, value == null ? "" : value);
      return this;
    }

    public Builder paramMap(Map<String, String> map) {
      initPartMap();
      for (Map.Entry<String, String> entry : map.entrySet()) {
        if (TextUtils.isEmpty(entry.getKey())) {
          continue;
        }

        paramMap.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
      }
      return this;
    }

    public Builder uploadInfo(UploadInfo uploadInfo) {
      this.uploadInfo = uploadInfo;
      return this;
    }

    /**
     * Writes into the UploadInfo, so uploadInfo must be called first.
     */
    public Builder progressListener(UpProgressListener upProgressListener) {
      uploadInfo.setProgressListener(upProgressListener);
      return this;
    }

    /**
     * Text fields come first, then one part per file, all under the same input name, with the file
     * name taken from the absolute path. The total length is the sum of the file sizes, for
     * example files of 100 and 250 bytes give 350, and it is stored on the UploadInfo before the
     * body is built.
     */
    private List<MultipartBody.Part> buildParts() {
      MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

      for (Map.Entry<String, String> entry : paramMap.entrySet()) {
        builder.addFormDataPart(entry.getKey(), entry.getValue());
      }

      long fileLength = 0;
      for (int i = 0; i < uploadInfo.getFileList().size(); i++) {
        UploadFile file = uploadInfo.getFileList().get(i);
        File realFile = new File(file.getFilePath());
        fileLength += realFile.length();

        RequestBody fileBody = RequestBody
            .create(MediaType.parse(guessMimeType(file.getFilePath())), realFile);

        RequestBody requestBody;
        if (uploadInfo.getProgressHandler() != null) {
          requestBody = new ProgressRequestBody(fileBody, file,
              new NromalUpProgressListener(uploadInfo.getProgressHandler()));
        } else {
          requestBody = new ProgressRequestBody(fileBody, file, null);
        }

        builder.addFormDataPart(uploadInfo.getInputName(), getFileName(realFile.getAbsolutePath()), requestBody);
      }
      uploadInfo.setTotalLength(fileLength);
      MultipartBody multipartBody = builder.build();
      return multipartBody.parts();
    }

    public Observable<HttpResult<String>> execute() {
      return execute(String.class);
    }

    /**
     * Returns null without upload info. buildParts runs when execute is called, not on
     * subscription, so files are measured and the total length is set before anyone subscribes;
     * failures are folded into the HttpResult the same way as in GetRequest.
     */
    public <T> Observable<HttpResult<T>> execute(final Type responseType) {
      if (uploadInfo == null) {
        return null;
      }
      Observable<HttpResult<T>> observable = ServiceProvider.instance().getRetroService(baseUrl)
          .postFile(url, buildParts())
          .onErrorReturn(new Function<Throwable, String>() {
            @Override
            public String apply(Throwable throwable) throws Exception {
              if (throwable == null) {
                return "Unknown throwable onErrorReturn";
              }
              reqThrowable = throwable;
              return throwable.toString();
            }
          })
          .map(new Function<String,HttpResult<T>>() {
            @Override
            public HttpResult<T> apply(String resp) throws Exception {
              return (HttpResult<T>) ResponseUtil.wrapResponse(baseUrl + url, queryMap, headers, null, reqThrowable, resp, responseType);
            }
          })
          .subscribeOn(Schedulers.io());

          // The main thread is used only while observeOnMain is true; otherwise results stay on an
          // io thread.
          if (observeOnMain) {
            return observable.observeOn(AndroidSchedulers.mainThread());
          } else {
            return observable.observeOn(Schedulers.io());
          }

    }

    /**
     * Looks up the URL-encoded path in the JDK file name map; a path whose extension the map does
     * not know, or a failed encoding, falls back to application/octet-stream.
     */
    private String guessMimeType(String path) {
      FileNameMap fileNameMap = URLConnection.getFileNameMap();
      String contentTypeFor = null;
      try {
        contentTypeFor = fileNameMap.getContentTypeFor(URLEncoder.encode(path, "UTF-8"));
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      }
      if (contentTypeFor == null) {
        contentTypeFor = "application/octet-stream";
      }
      return contentTypeFor;
    }

    /**
     * Return file name by path
     *
     * @param path component
     * @return file name from the path component
     */
    private String getFileName(String path) {
      if (TextUtils.isEmpty(path)) {
        return "unkonw_file_name_" + System.currentTimeMillis();
      }

      int separatorIndex = path.lastIndexOf("/");
      return (!path.contains("/")) ? path : path.substring(separatorIndex + 1, path.length());
    }

  }
}
