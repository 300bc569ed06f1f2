/*
 * Updates the user's profile, first uploading a new head image when the map names a local file for
 * it. The headImg entry is read as a file path. Without a path, the remaining fields go straight
 * to user/update. With one, the file is posted to system/uploadFiles and the update is sent from
 * inside the upload callback. A failed upload does not stop the update, which then goes out
 * without headImg, while a successful one replaces the path with the returned URL. Only the
 * user/update result reaches the caller's callback, and the caller's map is changed in place along
 * the way.
 */
package com.dralerex.drasalor.android.module_main.model;

import android.content.Context;
import android.text.TextUtils;

import com.norvonor.netexpand.request.PostRequest;
import com.norvonor.netexpand.request.UploadRequest;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.ServerException;
import com.dralerex.drasalor.android.lib_common.http.HttpManager.ResultCallback;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.module_main.contract.ResourceContract.ResourceModel;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UserInfoModel extends BaseModel implements ResourceModel{
    @Override
    public void loadResource(final Context mContext,final Map<String, String> map, final ResultCallback<DataBean> callback) {
        final String photoPath = map.get("headImg");
        // TextUtils.isEmpty is true for both null and "", so in either case the key is dropped
        // before posting and no blank head image is sent.
        if(TextUtils.isEmpty(photoPath)){
            map.remove("headImg");
            HttpClient.create(new PostRequest("user/update"))
                    .body(map)
                    .enqueue(new HttpCallback<DataBean>() {
                        @Override
                        public void onError(int errorCode, String errorMsg) {
                            // Server errors are wrapped in a ServerException carrying the code and
                            // message, so the caller's onFail receives a Throwable like the
                            // Rx-based models.
                            callback.onFail(new ServerException(errorCode,errorMsg));
                        }

                        @Override
                        public void onSuccess(DataBean o) {
                            callback.onSuccess(o);
                        }
                    });
        }else{
            // The upload uses its own body holding only fileType "0"; the profile fields are not
            // sent with the file.
            Map<String,String> map1 = new HashMap<>();
            map1.put("fileType", String.valueOf(0));
            //如果不为空则先上传图片
            HttpClient.create(new UploadRequest("system/uploadFiles")
                    .addFile("files",new File(photoPath))
            ).body(map1)
            .enqueue(new HttpCallback<DataBean>() {
                        @Override
                        public void onError(int errorCode, String errorMsg) {
                            // Upload failure is only logged; the update still goes out with
                            // headImg removed, so the caller learns the outcome of the profile
                            // update alone and never sees the upload error.
                            LogUtils.e("SexSelectionModel",errorCode+errorMsg);
                            map.remove("headImg");
                            HttpClient.create(new PostRequest("user/update"))
                                    .body(map)
                                    .enqueue(new HttpCallback<DataBean>() {
                                        @Override
                                        public void onError(int errorCode, String errorMsg) {
                                            callback.onFail(new ServerException(errorCode,errorMsg));
                                        }

                                        @Override
                                        public void onSuccess(DataBean o) {
                                            callback.onSuccess(o);
                                        }
                                    });
                        }

                        @Override
                        public void onSuccess(DataBean result) {
                            // The first entry of the returned image URL list becomes the new
                            // headImg, overwriting the local path that was there.
                            String imgUrl = (String) result.getImgUrl().get(0);
                            LogUtils.d(getClass().getName()+"  imgUrl"+imgUrl);
                            map.put("headImg",imgUrl);
                            // The update is chained here so it starts only after the upload has
                            // returned the URL it needs.
                            HttpClient.create(new PostRequest("user/update"))
                                    .body(map)
                                    .enqueue(new HttpCallback<DataBean>() {
                                        @Override
                                        public void onError(int errorCode, String errorMsg) {
                                            callback.onFail(new ServerException(errorCode,errorMsg));
                                        }

                                        @Override
                                        public void onSuccess(DataBean o) {
                                            callback.onSuccess(o);
                                        }
                                    });
                        }
                    });

        }

    }

}
