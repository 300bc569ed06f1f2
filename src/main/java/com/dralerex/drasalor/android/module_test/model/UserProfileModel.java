/*
 * Saves user profile fields, first uploading a new head image when one is given. fetchAccountInfo
 * checks the "headImg" entry. When it is empty, the key is dropped and saveUserInfo runs at once.
 * Otherwise the image is opened through the ContentResolver, sent with uploadFilesByType, and its
 * returned URL replaces "headImg" before saving. Both Rx chains run on IO, report on the main
 * thread, and register their Disposable with the model and with HttpClientManager.
 */
package com.dralerex.drasalor.android.module_test.model;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.baseKt.network.InputStreamBodies;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.ApiService;
import com.dralerex.drasalor.android.lib_common.http.HttpClientManager;
import com.dralerex.drasalor.android.lib_common.http.ResultTransformer;
import com.dralerex.drasalor.android.lib_common.http.RxSubscribe;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.lib_common.utils.AppUtils;
import com.dralerex.drasalor.android.lib_common.utils.UriUtils;
import com.dralerex.drasalor.android.module_test.contract.Account;

import java.io.InputStream;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UserProfileModel extends BaseModel implements Account.Model {
    @Override
    public void fetchAccountInfo(final Context context, final Map<String, String> params, final HttpCallback<DataBean> callback) {
        String headImg = params.get("headImg");
        // TextUtils.isEmpty treats null and "" alike, and removing the key stops an empty headImg
        // field from being sent.
        if (TextUtils.isEmpty(headImg)) {
            params.remove("headImg");
            saveUserInfo(context, params, callback);
        } else {
            try {
                // headImg holds a URI string that UriUtils converts back to a Uri, which the
                // ContentResolver then opens as a stream.
                InputStream inputStream = AppUtils.getContext().getContentResolver().openInputStream(UriUtils.toUri(headImg));
                RequestBody fileRequestBody = InputStreamBodies.create(MediaType.parse("multipart/form-data"), inputStream);
                // The stream is sent as a "multipart/form-data" body with the type argument "0"
                // passed as a string.
                HttpClientManager.getInstance().create(ApiService.class, InitHelper.baseUrl, context)
                        .uploadFilesByType(fileRequestBody, String.valueOf(0))
                        .subscribeOn(Schedulers.io()) // 线程
                        .observeOn(AndroidSchedulers.mainThread()) // 回调
                        .subscribeOn(Schedulers.io())
                        .compose(ResultTransformer.applyTransformer())
                        .subscribe(new RxSubscribe<DataBean>(context) {
                            @Override
                            protected void onSuccess(DataBean baseBean) {
                                // The first entry of getImgUrl() is used and cast to String, so at
                                // least one URL is expected in the response.
                                String imgUrl = (String) baseBean.getImgUrl().get(0);
                                LogUtils.d(getClass().getName() + "  imgUrl" + imgUrl);
                                // This changes the caller's map: headImg now holds the uploaded
                                // URL instead of the local URI string before the save runs.
                                params.put("headImg", imgUrl);
                                saveUserInfo(context, params, callback);
                            }

                            @Override
                            protected void onFailure(Throwable e) {
                                // If the upload fails, the flow ends here and saveUserInfo is
                                // never called.
                                callback.onFail(e);
                            }

                            @Override
                            protected void onSubscribed(Disposable d) {
                                UserProfileModel.this.disposables.add(d);
                                HttpClientManager.getInstance().addDisposable(UserProfileModel.this.getSelf() + toString(), d);
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
                // If opening the stream or building the upload throws, the profile is still saved,
                // with headImg still holding the local URI string.
                saveUserInfo(context, params, callback);
            }
        }
    }

    /**
     * Sends the map as the "userMember"/"save" request. Both the direct path and the post-upload
     * path end here, so the caller's callback hears only this final result. The subscriber
     * receives false as its second argument, unlike the upload subscriber.
     */
    private void saveUserInfo(Context context, Map<String, String> params, HttpCallback<DataBean> callback) {
        HttpClientManager.getInstance().create(ApiService.class, InitHelper.baseUrl, context)
                .request("userMember", "save", params)
                .subscribeOn(Schedulers.io()) // 线程
                .observeOn(AndroidSchedulers.mainThread()) // 回调
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.applyTransformer())
                .subscribe(new RxSubscribe<DataBean>(context, false) {
                    @Override
                    protected void onSuccess(DataBean baseBean) {
                        callback.onSuccess(baseBean);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        callback.onFail(e);
                    }

                    @Override
                    protected void onSubscribed(Disposable d) {
                        // This registers the Disposable the same way as the upload chain, keyed by
                        // getSelf() and this subscriber's toString().
                        UserProfileModel.this.disposables.add(d);
                        HttpClientManager.getInstance().addDisposable(UserProfileModel.this.getSelf() + toString(), d);
                    }
                });
    }
}
