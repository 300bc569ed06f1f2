/*
 * Retrofit declarations for the app's backend. Most methods build the URL as {path}/{url} relative
 * to the base URL and return an RxJava Observable of a BaseBean<DataBean> envelope. Several
 * methods share verb, URL pattern and parameters under different names, so these can be used
 * interchangeably.
 */
package com.dralerex.drasalor.android.lib_common.http;

import com.dralerex.drasalor.android.lib_common.bean.BaseBean;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.KeepBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;


public interface ApiService {
    /**
     * Map entries become query parameters; for example path "user", url "info" and {id=5} request
     * the base URL plus user/info?id=5.
     */
    @GET("{path}/{url}")
    Observable<BaseBean<DataBean>> getWithQuery(@Path("path") String path,
                                                @Path("url") String url,
                                                @QueryMap Map<String, String> map);

    /**
     * A POST with no body: the map goes into the query string, not a form body.
     */
    @POST("{path}/{url}")
    Observable<BaseBean<DataBean>> postWithQuery(@Path("path") String path,
                                                 @Path("url") String url,
                                                 @QueryMap Map<String, String> map);



    /**
     * The RequestBody is sent as is and its media type sets Content-Type, so a JSON caller must
     * create it with a JSON media type.
     */
    @POST("{path}/{url}")
    Observable<BaseBean<DataBean>> postWithBody(@Path("path") String path,
                                                @Path("url") String url,
                                                @Body RequestBody json);

    /**
     * The response is deserialized as KeepBean instead of BaseBean<DataBean>, and the request has
     * neither query parameters nor a body.
     */
    @POST("{path}/{url}")
    Observable<KeepBean> postKeep(@Path("path") String path, @Path("url") String url);


    @POST("{path}/{url}")
    Observable<KeepBean> postKeepWithBody(@Path("path") String path,
                                          @Path("url") String url,
                                          @Body RequestBody json);


    /**
     * Sends a part named files plus a MultipartBody.Part that carries its own Content-Disposition,
     * with fileType in the query string.
     */
    @Multipart
    @POST("system/uploadFiles")
    Observable<BaseBean<DataBean>> uploadFilesWithPart(@Part("files") RequestBody file,
                                                       @Part MultipartBody.Part headPortraitUrl,
                                                       @Query("fileType") String fileType);


    @POST("system/uploadFiles")
    Observable<BaseBean<DataBean>> uploadFiles(@Body RequestBody requestFile);




    /**
     * The part name closes the quoted name and appends a filename, so Retrofit writes
     * Content-Disposition: form-data; name="files"; filename="image.jpg".
     */
    @Multipart
    @POST("system/uploadFiles")
    Observable<BaseBean<DataBean>> uploadFilesByType(
            @Part("files\"; filename=\"image.jpg") RequestBody file,
            @Query("fileType") String photo);

    /**
     * Same part-name trick with the name file, posted to a different endpoint with userId as a
     * query parameter.
     */
    @Multipart
    @POST("reduceWeight/uploadImage")
    Observable<BaseBean<DataBean>> uploadReduceWeightImage(
            @Part("file\"; filename=\"image.jpg") RequestBody file,
            @Query("userId") String userId);



    @GET
    Observable<ResponseBody> downloadFile(@Url String imageUrl);

    /**
     * request, post, query and formRequest are the same POST-with-query call as postWithQuery.
     */
    @POST("{path}/{url}")
    Observable<BaseBean<DataBean>> request(@Path("path") String path,
                                           @Path("url") String url,
                                           @QueryMap Map<String, String> map);

    @POST("{path}/{url}")
    Observable<BaseBean<DataBean>> post(@Path("path") String path,
                                        @Path("url") String url,
                                        @QueryMap Map<String, String> map);

    @POST("{path}/{url}")
    Observable<BaseBean<DataBean>> query(@Path("path") String path,
                                         @Path("url") String url,
                                         @QueryMap Map<String, String> map);

    @POST("{path}/{url}")
    Observable<BaseBean<DataBean>> formRequest(@Path("path") String path,
                                               @Path("url") String url,
                                               @QueryMap Map<String, String> map);

    /**
     * get and queryRequest repeat getWithQuery.
     */
    @GET("{path}/{url}")
    Observable<BaseBean<DataBean>> get(@Path("path") String path,
                                       @Path("url") String url,
                                       @QueryMap Map<String, String> map);

    @GET("{path}/{url}")
    Observable<BaseBean<DataBean>> queryRequest(@Path("path") String path,
                                                @Path("url") String url,
                                                @QueryMap Map<String, String> map);

    /**
     * Same request as postWithBody.
     */
    @POST("{path}/{url}")
    Observable<BaseBean<DataBean>> jsonRequest(@Path("path") String path,
                                               @Path("url") String url,
                                               @Body RequestBody json);

    /**
     * Same request as uploadFiles(RequestBody).
     */
    @POST("system/uploadFiles")
    Observable<BaseBean<DataBean>> upload(@Body RequestBody requestFile);

    /** Same as {@link #uploadFilesByType}: one image part named "files", fileType as a query. */
    @Multipart
    @POST("system/uploadFiles")
    Observable<BaseBean<DataBean>> upload(@Part("files\"; filename=\"image.jpg") RequestBody file,
                                          @Query("fileType") String fileType);
}
