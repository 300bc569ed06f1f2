/*
 * Saves member settings through userMember/save, first uploading a head image when the map names a
 * local file. If there is no headImg value, that entry is dropped and the map is posted at once.
 * Otherwise the file at that path is uploaded, and the first returned image URL replaces headImg
 * in the same map. The save is then started from inside the upload's result handler, so the two
 * requests run strictly in order. Every request goes through the HttpClientManager singleton with
 * IO subscription and main-thread observation, and the caller's callback receives the save result
 * or the first error.
 */
package com.dralerex.drasalor.android.module_test.evaluation;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.ApiService;
import com.dralerex.drasalor.android.lib_common.http.HttpClientManager;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.lib_common.http.ResultTransformer;
import com.dralerex.drasalor.android.lib_common.http.RxSubscribe;
import com.dralerex.drasalor.android.module_test.contract.SettingContract;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MemberRepository extends BaseModel implements SettingContract.SettingModel {
    @Override
    public void loadSettings(final Context mContext, final Map<String, String> map, final HttpManager.ResultCallback<DataBean> callback) {
        // headImg is read as a local file path; TextUtils.isEmpty treats both null and "" as
        // empty.
        String headImg = map.get("headImg");
        if (TextUtils.isEmpty(headImg)) {
            // Removing the key keeps an empty headImg out of the save request; this changes the
            // caller's map.
            map.remove("headImg");
            // This is the same save chain used after a successful upload; RxSubscribe gets a
            // second argument of false here, unlike the upload subscriber.
            HttpClientManager.getInstance().createService(ApiService.class, InitHelper.baseUrl, mContext)
                    .postWithQuery("userMember", "save", map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .compose(ResultTransformer.<DataBean>transformer())
                    .subscribe(new RxSubscribe<DataBean>(mContext, false) {
                        @Override
                        protected void handleSubscribe(Disposable disposable) {
                            // Each subscription is passed to disposables and also registered with
                            // HttpClientManager under getSelf() + toString().
                            disposables.add(disposable);
                            HttpClientManager.getInstance().addDisposable(getSelf() + toString(), disposable);
                        }

                        @Override
                        protected void handleResult(DataBean result) {
                            callback.onSuccess(result);
                        }

                        @Override
                        protected void handleError(Throwable throwable) {
                            callback.onFail(throwable);
                        }
                    });
            // Returning here stops the upload branch below from running when there is no image.
            return;
        }
        // The path is not checked here. OkHttp reads the File only when it writes the body, so a
        // missing file shows up as a request error instead.
        File file = new File(headImg);
        // 构建body
        RequestBody uploadFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The file goes to uploadFilesByType with the string "0" that String.valueOf(0) produces
        // as its second argument.
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.baseUrl, mContext)
                .uploadFilesByType(uploadFile, String.valueOf(0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.<DataBean>transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext) {
                    @Override
                    protected void handleSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                        HttpClientManager.getInstance().addDisposable(getSelf() + toString(), disposable);
                    }

                    @Override
                    protected void handleResult(DataBean result) {
                        // Only the first URL in getImgUrl() is used; the list must hold at least
                        // one entry, since get(0) throws on an empty list.
                        String imgUrl = result.getImgUrl().get(0);
                        LogUtils.d(getClass().getName() + "  imgUrl" + imgUrl);
                        // The returned URL overwrites the local path under headImg, so
                        // headImg=/sdcard/a.jpg is sent to the save as the URL the upload
                        // returned.
                        map.put("headImg", imgUrl);
                        // The save starts only after the upload succeeds, so callback.onSuccess
                        // fires once, with the save's result rather than the upload's.
                        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.baseUrl, mContext)
                                .postWithQuery("userMember", "save", map)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .compose(ResultTransformer.<DataBean>transformer())
                                .subscribe(new RxSubscribe<DataBean>(mContext, false) {
                                    @Override
                                    protected void handleSubscribe(Disposable disposable) {
                                        // The nested subscription is tracked the same way as the
                                        // outer one, under this subscriber's own key.
                                        disposables.add(disposable);
                                        HttpClientManager.getInstance().addDisposable(getSelf() + toString(), disposable);
                                    }

                                    @Override
                                    protected void handleResult(DataBean result) {
                                        callback.onSuccess(result);
                                    }

                                    @Override
                                    protected void handleError(Throwable throwable) {
                                        callback.onFail(throwable);
                                    }
                                });
                    }

                    @Override
                    protected void handleError(Throwable throwable) {
                        // An upload failure ends the flow: the save is never sent, and the caller
                        // gets the upload's error.
                        callback.onFail(throwable);
                    }
                });
    }
}
