/*
 * Declares generic Retrofit endpoints whose target comes from the @Url argument on each call, so
 * one service covers any path under its base URL. Text responses arrive as Observable<String>,
 * while download methods return the raw body.
 */
package com.zalsatec.basic.data.http.retrofit.service;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface RetrofitService {

    /**
     * Sends the map as a form-encoded body.
     */
    @FormUrlEncoded
    @POST
    Observable<String> postKeyValue(@Url String url, @FieldMap Map<String, String> bodyParams);

    /**
     * Sends the given RequestBody as is, with the map as query parameters.
     */
    @POST
    Observable<String> postString(@Url String url, @QueryMap Map<String, String> queryParams, @Body RequestBody body);

    @FormUrlEncoded
    @POST
    Observable<String> postKeyValue(@Url String url, @QueryMap Map<String, String> queryParams,
                                    @FieldMap Map<String, String> bodyParams);

    /**
     * Multipart upload in which each Part becomes one section of the body.
     */
    @Multipart
    @POST
    Observable<String> postFile(@Url String url, @QueryMap Map<String, String> queryParams, @Part List<MultipartBody.Part> partList);

    @Multipart
    @POST
    Observable<String> postFile(@Url String url, @Part List<MultipartBody.Part> partList);

    /**
     * Here each map key names a part.
     */
    @Multipart
    @POST
    Observable<String> postFile(@Url String url, @PartMap Map<String, RequestBody> bodyMap);

    @GET
    Observable<String> get(@Url String url, @HeaderMap Map<String, String> headerParams, @QueryMap Map<String, String> queryParams);

    @Streaming
    @GET
    Observable<ResponseBody> download(@Header("RANGE") String start, @Url String url);

    @Streaming
    @GET
    Observable<ResponseBody> download(@Header("RANGE") String start, @Url String url, @QueryMap Map<String, String> queryParams);


    @Streaming
    @GET
    Observable<ResponseBody> getResponseBody(@Url String url, @HeaderMap Map<String, String> headerParams, @QueryMap Map<String, String> queryParams);
}
