/*
 * Uploads files named by content or file paths and saves a full paper record. uploadFiles opens an
 * InputStream for each path through the app's ContentResolver, wraps each stream in a request body
 * via InputStreamBodies, builds one multipart form and posts it to the upload endpoint. It tracks
 * the opened streams so it can close them if anything in its try block throws. saveFullPaper
 * converts a string map to JSON with fastjson and posts it to fullPaper/save. Both methods report
 * through the caller's HttpCallback after ResultTransformer.handleResult.
 */
package com.dralerex.drasalor.android.moudle_community.remote;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.baseKt.network.InputStreamBodies;
import com.dralerex.drasalor.android.lib_common.http.ApiService;
import com.dralerex.drasalor.android.lib_common.http.HttpClientManager;
import com.dralerex.drasalor.android.lib_common.http.RxSubscribe;
import com.dralerex.drasalor.android.lib_common.http.ResultTransformer;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.utils.UriUtils;
import com.dralerex.drasalor.android.moudle_community.contract.paper.PaperUploadApi;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PaperUploadModel extends BaseModel implements PaperUploadApi {
    /**
     * An empty list is rejected at once: onFail receives an IllegalArgumentException and no
     * request is made. Errors while opening a stream are also reported on the calling thread, not
     * through the Rx chain.
     */
    @Override
    public void uploadFiles(Context context, ArrayList<String> imagePathList, final HttpCallback<DataBean> iView) {
        MultipartBody requestBody = null;
        // Holds every stream opened so far, so the catch block can close them all when a later
        // path fails. Example with three paths where the second cannot be opened: openInputStream
        // throws FileNotFoundException, the first stream is closed, and onFail receives that
        // exception.
        ArrayList<InputStream> openedStreams = new ArrayList<>();
        //上传文件
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        try {
            if (!imagePathList.isEmpty() && imagePathList.size() > 0) {
                for (String filePath : imagePathList) {
                    /*通过 ContentResolver 读取文件流*/
                    InputStream inputStream = AppUtils.getContext().getContentResolver().openInputStream(UriUtils.toUri(filePath));
                    // The stream is recorded before its body is built, so the catch block still
                    // closes it if InputStreamBodies.create throws.
                    openedStreams.add(inputStream);
                    RequestBody resquestBodyFile = InputStreamBodies.create(MediaType.parse("multipart/form-data"), inputStream);
                    // The name is the part after the last slash: "/a/b.jpg" becomes "b.jpg". A path
                    // without "/" gives index -1, so the whole path is used as the name.
                    builder.addFormDataPart("files", filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length()), resquestBodyFile);
                    //表示 formData['files'] = resquestBodyFile
                }
                builder.addFormDataPart("fileType", "8");
                requestBody = builder.build();
                // The upload goes to InitHelper.baseUrl, like the uploads in
                // CommunityDynamicModel. Only the full-paper save uses
                // InitHelper.baseCommunityUrl.
                HttpClientManager.getInstance().createService(ApiService.class, InitHelper.baseUrl,context).upload(requestBody)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .compose(ResultTransformer.handleResult())
                                .subscribe(new RxSubscribe<DataBean>(context,false) {
                                    @Override
                                    protected void onSubscribed(Disposable d) {
                                        disposables.add(d);
                                        HttpClientManager.getInstance().addDisposable(getSelf()+toString(),d);
                                    }

                                    @Override
                                    protected void onFailure(Throwable e) {
                                        iView.onFail(e);
                                    }

                                    @Override
                                    protected void onSuccess(DataBean dataBean) {
                                        iView.onSuccess(dataBean);
                                    }
                                });
            } else {
                iView.onFail(new IllegalArgumentException("empty file list"));
            }
        } catch (Exception e) {
            // Closes the streams opened before the failure, then hands the same exception to the
            // caller.
            closeStreams(openedStreams);
            e.printStackTrace();
            iView.onFail(e);

        }
    }

    /**
     * JSON.toJSON turns the map into a fastjson JSONObject, and its toString gives the JSON text
     * that is posted as application/json to fullPaper/save.
     */
    @Override
    public void saveFullPaper(Context context, Map<String, String> body, final HttpCallback<DataBean> iView) {
        String json = JSON.toJSON(body).toString();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        HttpClientManager.getInstance()
                .createService(ApiService.class, InitHelper.baseCommunityUrl,context)
                .jsonRequest("fullPaper", "save", requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.handleResult())
                .subscribe(new RxSubscribe<DataBean>(context,false) {
                    @Override
                    protected void onSubscribed(Disposable d) {
                        disposables.add(d);
                        HttpClientManager.getInstance().addDisposable(getSelf()+toString(),d);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        iView.onFail(e);
                    }

                    @Override
                    protected void onSuccess(DataBean dataBean) {
                        iView.onSuccess(dataBean);
                    }
                });
    }

    /**
     * Closes each stream in list order and skips null entries. An IOException from one close is
     * ignored, so the streams after it still get closed.
     */
    private static void closeStreams(ArrayList<InputStream> streams) {
        for (InputStream stream : streams) {
            if (stream == null) {
                continue;
            }
            try {
                stream.close();
            } catch (IOException ignored) {
            }
        }
    }


}
