/*
 * Sends user and page requests through two HTTP paths. fetchMainPage, fetchMainPageData and
 * checkNickName use HttpClient requests whose HttpCallback receives an error code and message. The
 * two update methods use the Rx ApiService from HttpClientManager, observe results on the main
 * thread, and report a Throwable through HttpManager.ResultCallback. Both update methods follow
 * one plan: if the map's "headImg" holds a local file path, they upload that file first and put
 * the returned image URL in its place before posting the update; otherwise they post the update at
 * once. The caller's map is changed in place along the way.
 */
package com.dralerex.drasalor.android.module_mine.api;

import android.content.Context;
import android.text.TextUtils;

import com.norvonor.netexpand.request.GetRequest;
import com.norvonor.netexpand.request.PostRequest;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.bean.CheckNickNameBean;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.MainPageBean;
import com.dralerex.drasalor.android.lib_common.http.ApiService;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpClientManager;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.lib_common.http.ResultTransformer;
import com.dralerex.drasalor.android.lib_common.http.RxSubscribe;
import com.dralerex.drasalor.android.module_mine.contract.MainPageContract;

import java.io.File;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Declares no fields of its own. Every Rx subscription records its Disposable as soon as it is
 * subscribed, including the second request chained after an upload.
 */
public class UserInfoPresenter extends com.dralerex.drasalor.android.lib_common.base.BaseModel implements MainPageContract.Model {

    /**
     * setBaseUrl sends this POST of "mainPage/mainPage" to InitHelper.COMMUNITY_URL; the other
     * HttpClient requests here set no base URL. The MainPageBean, or the error code and message,
     * is relayed unchanged.
     */
    @Override
    public void fetchMainPage(Map<String, String> map, final HttpCallback<MainPageBean> callback) {
        HttpClient.execute(new PostRequest("mainPage/mainPage").setBaseUrl(InitHelper.COMMUNITY_URL))
                .params(map)
                .enqueue(new HttpCallback<MainPageBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        callback.onError(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(MainPageBean data) {
                        callback.onSuccess(data);
                    }
                });
    }

    /**
     * Sends the same "user/updateExtend" POST as UserExtendPresenter.loadData, with map as the
     * parameters and a callback that only passes results through.
     */
    @Override
    public void fetchMainPageData(Map<String, String> map, final HttpCallback<DataBean> callback) {
        HttpClient.execute(new PostRequest("user/updateExtend"))
                .params(map)
                .enqueue(new HttpCallback<DataBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        callback.onError(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(DataBean data) {
                        callback.onSuccess(data);
                    }
                });
    }

    /**
     * Updates the user through a POST of user/update, uploading a head image first when one is
     * given. The branch depends only on map's "headImg" value: null or empty posts directly, and
     * anything else is read as a local file path.
     */
    @Override
    public void fetchMainPageExtras(final Context context, final Map<String, String> map, final HttpManager.ResultCallback<DataBean> callback) {
        final String headImg = map.get("headImg");
        // TextUtils.isEmpty is true both for a missing key, which gives null, and for "", so
        // either case skips the upload.
        if (TextUtils.isEmpty(headImg)) {
            // Removing the key means the request carries no headImg parameter at all, rather than
            // an empty one.
            map.remove("headImg");
            HttpClientManager.getInstance().createService(ApiService.class, InitHelper.BASE_URL, context)
                    .postWithQuery("user", "update", map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .compose(ResultTransformer.transformer())
                    .subscribe(new RxSubscribe<DataBean>(context) {
                        @Override
                        protected void handleError(Throwable message) {
                            callback.onFail(message);
                        }

                        @Override
                        protected void handleSubscribe(Disposable d) {
                            disposables.add(d);
                            HttpClientManager.getInstance().addDisposable(getSelf() + toString(), d);
                        }

                        @Override
                        protected void handleResult(DataBean dataBean) {

                            // Reached on the direct branch. Here the caller's single success comes
                            // from the only request that was made.
                            callback.onSuccess(dataBean);
                        }
                    });
        } else {
            // The string is taken as a path on the device. The file's bytes become a
            // multipart/form-data body, passed to uploadFilesByType with "0" as the second
            // argument.
            File uploadFile= new File(headImg);
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), uploadFile);
            HttpClientManager.getInstance().createService(ApiService.class,  InitHelper.BASE_URL, context)
                    .uploadFilesByType(requestFile, String.valueOf(0))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .compose(ResultTransformer.transformer())
                    .subscribe(new RxSubscribe<DataBean>(context) {
                        @Override
                        protected void handleSubscribe(Disposable d) {
                            disposables.add(d);
                            HttpClientManager.getInstance().addDisposable(getSelf() + toString(), d);
                        }

                        @Override
                        protected void handleResult(DataBean dataBean) {
                            // Only the first entry of getImgUrl() is used, cast to String.
                            // Example: map {nickName: "n", headImg: "/sdcard/a.jpg"} with an
                            // upload returning ["u1"] becomes {nickName: "n", headImg: "u1"}, and
                            // that is what user/update receives.
                            String img = (String) dataBean.getImgUrl().get(0);
                            LogUtils.d(getClass().getName() + "  imgUrl" + img);
                            // put replaces the local path in the caller's own map, so after the
                            // upload the caller's map holds the uploaded URL instead of the path.
                            map.put("headImg", img);
                            // The update starts inside the upload's result handler, so it runs
                            // only after a successful upload. Its Disposable is recorded
                            // separately from the upload's.
                            HttpClientManager.getInstance().createService(ApiService.class, InitHelper.BASE_URL, context)
                                    .postWithQuery("user", "update", map)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io())
                                    .compose(ResultTransformer.transformer())
                                    .subscribe(new RxSubscribe<DataBean>(context){
                                        @Override
                                        protected void handleError(Throwable message) {
                                            // Reports a failed update after the upload succeeded.
                                            callback.onFail(message);
                                        }

                                        @Override
                                        protected void handleSubscribe(Disposable d) {
                                            disposables.add(d);
                                            HttpClientManager.getInstance().addDisposable(getSelf() + toString(), d);
                                        }

                                        @Override
                                        protected void handleResult(DataBean dataBean) {

                                            // onSuccess is only called once the update finishes
                                            // and never for the upload alone, so the caller hears
                                            // of success once per completed update.
                                            callback.onSuccess(dataBean);
                                        }
                                    });

                        }

                        @Override
                        protected void handleError(Throwable message) {
                            // Reports a failed upload. In that case no update request is sent and
                            // the map still holds the local path.
                            callback.onFail(message);
                        }
                    });
        }
    }

    /**
     * Issues a GET of user/checkNickName with map as the parameters. The CheckNickNameBean, or the
     * error code and message, is relayed unchanged.
     */
    @Override
    public void checkNickName(Map<String, String> map, final HttpCallback<CheckNickNameBean> callback) {
        HttpClient.execute(new GetRequest("user/checkNickName"))
                .params(map)
                .enqueue(new HttpCallback<CheckNickNameBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        callback.onError(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(CheckNickNameBean nameBean) {
                        callback.onSuccess(nameBean);
                    }
                });
    }

    /**
     * Follows the same two-branch plan as fetchMainPageExtras, but both branches end in a POST of
     * userMember/update instead of user/update.
     */
    @Override
    public void fetchMainPageStatus(final Context context, final Map<String, String> map, final HttpManager.ResultCallback<DataBean> callback) {
        final String headImg = map.get("headImg");
        if (TextUtils.isEmpty(headImg)) {
            map.remove("headImg");
            HttpClientManager.getInstance().createService(ApiService.class, InitHelper.BASE_URL, context)
                    .postWithQuery("userMember", "update", map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .compose(ResultTransformer.transformer())
                    .subscribe(new RxSubscribe<DataBean>(context, false) {
                        @Override
                        protected void handleError(Throwable message) {
                            callback.onFail(message);
                        }

                        @Override
                        protected void handleSubscribe(Disposable d) {
                            disposables.add(d);
                            HttpClientManager.getInstance().addDisposable(getSelf() + toString(), d);
                        }

                        @Override
                        protected void handleResult(DataBean dataBean) {
                            callback.onSuccess(dataBean);
                        }
                    });
        } else {
            // As in fetchMainPageExtras, a non-empty headImg is uploaded as a local file before
            // anything else is sent.
            File uploadFile= new File(headImg);
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), uploadFile);
            HttpClientManager.getInstance().createService(ApiService.class, InitHelper.BASE_URL, context)
                    .uploadFilesByType(requestFile, String.valueOf(0))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .compose(ResultTransformer.transformer())
                    .subscribe(new RxSubscribe<DataBean>(context) {
                        @Override
                        protected void handleSubscribe(Disposable d) {
                            disposables.add(d);
                            HttpClientManager.getInstance().addDisposable(getSelf() + toString(), d);
                        }

                        @Override
                        protected void handleResult(DataBean dataBean) {
                            // The first returned URL overwrites the path in the caller's map
                            // before userMember/update is posted with it.
                            String img = (String) dataBean.getImgUrl().get(0);
                            LogUtils.d(getClass().getName() + "  imgUrl" + img);
                            map.put("headImg", img);
                            HttpClientManager.getInstance().createService(ApiService.class, InitHelper.BASE_URL, context)
                                    .postWithQuery("userMember", "update", map)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io())
                                    .compose(ResultTransformer.transformer())
                                    .subscribe(new RxSubscribe<DataBean>(context) {
                                        @Override
                                        protected void handleError(Throwable message) {
                                            callback.onFail(message);
                                        }

                                        @Override
                                        protected void handleSubscribe(Disposable d) {
                                            // This nested subscription is recorded too, so the
                                            // upload and the update each add their own Disposable.
                                            disposables.add(d);
                                            HttpClientManager.getInstance().addDisposable(getSelf() + toString(), d);
                                        }

                                        @Override
                                        protected void handleResult(DataBean dataBean) {

                                            callback.onSuccess(dataBean);
                                        }
                                    });

                        }

                        @Override
                        protected void handleError(Throwable message) {
                            // Reached when the upload fails. The userMember update is never sent,
                            // and the caller gets this Throwable.
                            callback.onFail(message);
                        }
                    });
        }

    }
}
