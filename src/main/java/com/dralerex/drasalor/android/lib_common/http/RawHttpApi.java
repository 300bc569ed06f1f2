/*
 * Retrofit declarations that take a full URL per call and return the raw ResponseBody, leaving
 * parsing to the caller; getRaw and downloadFile return a Call to execute or enqueue, the rest
 * return an Observable.
 */
package com.dralerex.drasalor.android.lib_common.http;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;


public interface RawHttpApi {
    @GET
    Call<ResponseBody> getRaw(@Url String url);

    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String url, @HeaderMap Map<String, String> headers);

    /**
     * Each map entry becomes a url-encoded form field in the body.
     */
    @FormUrlEncoded
    @POST
    public Observable<ResponseBody> postForm(@Url String url, @FieldMap Map<String, Object> params);

    @GET
    Observable<ResponseBody> get(@Url String url, @QueryMap Map<String, String> params);

    /**
     * Parameters travel in the query string even though this is a POST.
     */
    @POST
    Observable<ResponseBody> post(@Url String url, @QueryMap Map<String, String> params);

    @POST
    Observable<ResponseBody> postBody(@Url String url, @Body RequestBody body);

    @Multipart
    @POST
    Observable<ResponseBody> uploadFiles(@Url String url, @Part List<MultipartBody.Part> parts);


}
