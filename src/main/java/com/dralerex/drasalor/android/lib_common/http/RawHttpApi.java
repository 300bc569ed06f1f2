package com.dralerex.drasalor.android.lib_common.http;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;


/**
 * Retrofit calls against absolute URLs that return the undecoded response body.
 */
public interface RawHttpApi {
    @GET
    Call<ResponseBody> getRaw(@Url String url);

    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String url, @HeaderMap Map<String, String> headers);

    @FormUrlEncoded
    @POST
    public Call<ResponseBody> postForm(@Url String url, @FieldMap Map<String, String> params);


}
