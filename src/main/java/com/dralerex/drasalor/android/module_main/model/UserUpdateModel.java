/*
 * Updates the user's profile, uploading a new head image first when the map carries one. An empty
 * headImg is removed and the remaining fields are posted to user/update. Otherwise the file is
 * uploaded to system/uploadFiles, and user/update is posted from the upload's callback with
 * headImg replaced by the returned URL, or removed if the upload failed. The caller's map is
 * changed in place and shared by the nested callbacks.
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
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.lib_common.http.HttpManager.ResultCallback;
import com.dralerex.drasalor.android.lib_common.http.ServerException;
import com.dralerex.drasalor.android.lib_common.utils.UriUtils;
import com.dralerex.drasalor.android.module_main.contract.SexSelectionContract;

import java.util.HashMap;
import java.util.Map;

public class UserUpdateModel extends BaseModel implements SexSelectionContract.Model {

    @Override
    public void updateUserInfo(Context mContext, final Map<String, String> map, final ResultCallback<DataBean> callback) {
            // TextUtils.isEmpty treats both a missing key (null) and an empty string as no image.
            String headImg = map.get("headImg");
        if (TextUtils.isEmpty(headImg)){
            // Dropping the key means user/update receives no headImg field at all rather than an
            // empty one.
            map.remove("headImg");
            HttpClient.request(new PostRequest("user/update"))
                    .params(map)
                    .execute(new HttpCallback<DataBean>() {
                        @Override
                        public void onError(int errCode, String errMsg) {
                            // HttpCallback's int code and message are wrapped in a ServerException
                            // because ResultCallback.onFail takes a Throwable; every branch uses
                            // the same wrapping.
                            callback.onFail(new ServerException(errCode, errMsg));
                        }

                        @Override
                        public void onSuccess(DataBean dataBean) {
                            callback.onSuccess(dataBean);
                        }

                    });
        }else {
            Map<String, String> fileParams = new HashMap<>();
            // The upload carries a single parameter, fileType set to "0", alongside the file that
            // UriUtils.toFile builds from headImg.
            fileParams.put("fileType", String.valueOf(0));
            HttpClient.request(new UploadRequest("system/uploadFiles")
                    .addFile("files", UriUtils.toFile(headImg)))
                    .params(fileParams)
                    .execute(new HttpCallback<DataBean>() {
                        @Override
                        public void onError(int errCode, String errMsg) {
                            //上传图片失败
                            LogUtils.e("SexSelectionModel", errCode + errMsg);
                            // A failed upload does not stop the update: headImg is removed, the
                            // error is only logged, and the other fields are still posted.
                            map.remove("headImg");
                            HttpClient.request(new PostRequest("user/update"))
                                    .params(map)
                                    .execute(new HttpCallback<DataBean>() {
                                        @Override
                                        public void onError(int errCode, String errMsg) {
                                            callback.onFail(new ServerException(errCode, errMsg));
                                        }

                                        @Override
                                        public void onSuccess(DataBean dataBean) {
                                            callback.onSuccess(dataBean);
                                        }

                                    });
                        }

                        @Override
                        public void onSuccess(DataBean dataBean) {
                            // The first entry of the returned image list is taken as the new URL;
                            // for example, {name: n, headImg: local path} becomes {name: n,
                            // headImg: returned URL} before user/update is sent.
                            String imgUrl = (String) dataBean.getImgUrl().get(0);
                            LogUtils.d(getClass().getName() + "  imgUrl"+imgUrl);
                            // put replaces the local path under the same key, and since this is
                            // the map the caller passed in, the caller sees the URL afterwards
                            // too.
                            map.put("headImg", imgUrl);
                            //上传user头像
                            HttpClient.request(new PostRequest("user/update"))
                                    .params(map)
                                    .execute(new HttpCallback<DataBean>() {
                                        @Override
                                        public void onError(int errCode, String errMsg) {
                                            callback.onFail(new ServerException(errCode, errMsg));
                                        }

                                        @Override
                                        public void onSuccess(DataBean dataBean) {
                                            callback.onSuccess(dataBean);
                                        }

                                    });
                        }
                    });
        }
    }
}
