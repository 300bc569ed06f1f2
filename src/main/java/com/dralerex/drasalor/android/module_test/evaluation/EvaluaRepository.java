/*
 * Sends punch-clock and evaluation requests to the server and hands each result to the caller's
 * callback unchanged. Two request styles sit side by side: HttpClient.request with a PostRequest,
 * whose HttpCallback gets an error code and message, and a Retrofit ApiService, whose RxJava chain
 * calls HttpManager.ResultCallback with a Throwable on failure. Each Retrofit chain runs on the io
 * scheduler, delivers on the Android main thread, and stores its Disposable both in disposables
 * and in HttpClientManager. The HttpClient style serializes the map with GsonHolder's Gson or
 * sends it as plain params. The Retrofit style mostly uses fastjson.
 */
package com.dralerex.drasalor.android.module_test.evaluation;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.norvonor.netexpand.request.PostRequest;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.KeepBean;
import com.dralerex.drasalor.android.lib_common.bean.PunchClockStatusBean;
import com.dralerex.drasalor.android.lib_common.gson.GsonHolder;
import com.dralerex.drasalor.android.lib_common.http.ApiService;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpClientManager;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.lib_common.http.ResultTransformer;
import com.dralerex.drasalor.android.lib_common.http.RxSubscribe;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.lib_common.utils.FileUtils;
import com.dralerex.drasalor.android.module_test.contract.PunchClockContract;

import java.io.File;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Punch-clock model using two request styles. HttpClient.request reports failures through
 * HttpCallback as a code and a message. The Retrofit ApiService from HttpClientManager reports
 * failures through ResultCallback as a Throwable. Method names and server paths do not line up, so
 * match a method to its server call by the path string it posts to.
 */
public class EvaluaRepository extends BaseModel implements PunchClockContract.PunchClockModel {

    /**
     * 查询打卡状态
     */
    @Override
    public void fetchPunchStatus(Map<String, String> params, final HttpCallback<PunchClockStatusBean> callback) {
        // Posts to punchClock/checkPc with the map as request params, not a JSON body. It is the
        // only HttpCallback method here whose result type is PunchClockStatusBean instead of
        // DataBean.
        HttpClient.request(new PostRequest("punchClock/checkPc"))
                .params(params)
                .enqueue(new HttpCallback<PunchClockStatusBean>() {
                    @Override
                    public void onSuccess(PunchClockStatusBean dataBean) {
                        // The bean is forwarded as HttpClient produced it. Nothing in this method
                        // parses, checks or caches the response.
                        callback.onSuccess(dataBean);
                    }

                    @Override
                    public void onError(int errCode, String errMsg) {
                        // The code and message pass through untouched, so the caller sees exactly
                        // what the request layer reported.
                        callback.onError(errCode, errMsg);
                    }
                });
    }

    /**
     * Posts the map as JSON to evalua with method getGuestEvaluaDataForB1. Change the pipeline
     * only if every other Retrofit method below keeps the same threading and disposal behaviour,
     * because they all share it.
     */
    @Override
    public void requestPunchIn(Context mContext, Map<String, String> map, final HttpManager.ResultCallback<DataBean> callback) {
        // fastjson turns the map into a JSON object and toString renders it as text. For example,
        // a map holding id=7 becomes {"id":"7"}, with quoted values because every value is a
        // String.
        String json = JSON.toJSON(map).toString();
        // The application/json content type makes the server read the body as a JSON document
        // rather than as form fields.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        // The service uses InitHelper.baseUrl as read at call time. The chain below runs the call
        // on the io scheduler and switches to the main thread with observeOn. ResultTransformer is
        // composed after that switch.
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.baseUrl, mContext)
                .postWithBody("evalua", "getGuestEvaluaDataForB1", body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext) {
                    // Any error the chain emits reaches onFail as the same Throwable, with no
                    // wrapping or code extraction.
                    @Override
                    protected void handleError(Throwable message) {
                        callback.onFail(message);
                    }

                    // This runs when the subscription starts, before any result arrives.
                    // Registering the Disposable here lets the request be cancelled while it is
                    // still in flight.
                    @Override
                    protected void handleSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                        // Inside this anonymous subscriber, toString() is the subscriber's own,
                        // not the repository's. The key therefore joins getSelf() with that
                        // subscriber's string.
                        HttpClientManager.getInstance().addDisposable(String.valueOf(getSelf()) + toString(), disposable);
                    }

                    // Only values that come out of the composed ResultTransformer arrive here, and
                    // each one goes to onSuccess as is.
                    @Override
                    protected void handleResult(DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

    /**
     * Same pipeline as requestPunchIn, but posting to evalua with method saveEvaluaDataForM1. The
     * server path is the only difference between the two.
     */
    @Override
    public void requestPunchOut(Context mContext, Map<String, String> map, final HttpManager.ResultCallback<DataBean> callback) {
        String json = JSON.toJSON(map).toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.baseUrl, mContext)
                .postWithBody("evalua", "saveEvaluaDataForM1", body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext) {
                    @Override
                    protected void handleError(Throwable message) {
                        callback.onFail(message);
                    }

                    @Override
                    protected void handleSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                        // The key joins getSelf() with this subscriber's string, as in
                        // requestPunchIn. This lets HttpClientManager find this subscription
                        // separately from the others.
                        HttpClientManager.getInstance().addDisposable(String.valueOf(getSelf()) + toString(), disposable);
                    }

                    @Override
                    protected void handleResult(DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

    /**
     * Posts the JSON-encoded map to evalua with method saveEvaluaDataForB1, using the shared
     * Retrofit pipeline.
     */
    @Override
    public void requestPunchHistory(Context mContext, Map<String, String> map, final HttpManager.ResultCallback<DataBean> callback) {
        String json = JSON.toJSON(map).toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.baseUrl, mContext)
                .postWithBody("evalua", "saveEvaluaDataForB1", body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext) {
                    @Override
                    protected void handleError(Throwable message) {
                        callback.onFail(message);
                    }

                    @Override
                    protected void handleSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                        HttpClientManager.getInstance().addDisposable(String.valueOf(getSelf()) + toString(), disposable);
                    }

                    @Override
                    protected void handleResult(DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

    /**
     * Posts the JSON-encoded map to evalua with method getGuestEvaluaDataForN1. Errors arrive as a
     * Throwable, not as a code.
     */
    @Override
    public void requestPunchRecords(Context mContext, Map<String, String> map, final HttpManager.ResultCallback<DataBean> callback) {
        String json = JSON.toJSON(map).toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.baseUrl, mContext)
                .postWithBody("evalua", "getGuestEvaluaDataForN1", body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext) {
                    @Override
                    protected void handleError(Throwable message) {
                        callback.onFail(message);
                    }

                    @Override
                    protected void handleSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                        HttpClientManager.getInstance().addDisposable(String.valueOf(getSelf()) + toString(), disposable);
                    }

                    @Override
                    protected void handleResult(DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

    /**
     * Posts to statistics with method saveBlueRecord. Unlike the other Retrofit calls, the map
     * goes to postWithQuery as it is, with no JSON body, and RxSubscribe gets a second argument of
     * false.
     */
    @Override
    public void requestPunchRanking(Context mContext, Map<String, String> map, final HttpManager.ResultCallback<DataBean> callback) {
        // No fastjson step here, so the values travel exactly as the String entries of the map.
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.baseUrl, mContext)
                .postWithQuery("statistics", "saveBlueRecord", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext,false) {
                    @Override
                    protected void handleError(Throwable message) {
                        // Failures still go through onFail even though this subscriber is built
                        // with the false flag.
                        callback.onFail(message);
                    }

                    @Override
                    protected void handleSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                        HttpClientManager.getInstance().addDisposable(String.valueOf(getSelf()) + toString(), disposable);
                    }

                    @Override
                    protected void handleResult(DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

    /**
     * Posts to evalua/getGuestEvaluaDataForM2So through HttpClient. The map becomes a JSON body,
     * and failures arrive as errCode and errMsg rather than a Throwable.
     */
    @Override
    public void fetchPunchDetail(Map<String, String> map, final HttpCallback<DataBean> callback) {
        // Gson from GsonHolder encodes the map here, not fastjson, so any Gson settings held there
        // shape the body. A map with id=7 gives {"id":"7"}.
        HttpClient.request(new PostRequest("evalua/getGuestEvaluaDataForM2So")
                .json(GsonHolder.getGson().toJson(map)))
                .enqueue(new HttpCallback<DataBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        // The error is passed on as received. This method adds no retry and no
                        // fallback value.
                        callback.onError(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

    /**
     * Posts the Gson-encoded map to evalua/getGuestEvaluaDataForM1So and forwards the DataBean or
     * the error code unchanged.
     */
    @Override
    public void fetchPunchSummary(Map<String, String> map, final HttpCallback<DataBean> callback) {
        HttpClient.request(new PostRequest("evalua/getGuestEvaluaDataForM1So")
                .json(GsonHolder.getGson().toJson(map)))
                .enqueue(new HttpCallback<DataBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        callback.onError(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

    /**
     * Posts to evalua/saveEvaluaDataForM1So. The method name does not predict this path, so match
     * it by the string.
     */
    @Override
    public void fetchPunchTarget(Map<String, String> map, final HttpCallback<DataBean> callback) {
        HttpClient.request(new PostRequest("evalua/saveEvaluaDataForM1So")
                .json(GsonHolder.getGson().toJson(map)))
                .enqueue(new HttpCallback<DataBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        callback.onError(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

    /**
     * Posts to evalua/getGuestEvaluaDataForM2, the same path family as fetchPunchDetail but
     * without the So suffix.
     */
    @Override
    public void fetchPunchReward(Map<String, String> map, final HttpCallback<DataBean> callback) {
        HttpClient.request(new PostRequest("evalua/getGuestEvaluaDataForM2")
                .json(GsonHolder.getGson().toJson(map)))
                .enqueue(new HttpCallback<DataBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        callback.onError(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

    /**
     * Posts to evalua/saveEvaluaDataForM2So with a Gson JSON body and forwards the response
     * unchanged.
     */
    @Override
    public void fetchPunchCalendar(Map<String, String> map, final HttpCallback<DataBean> callback) {
        HttpClient.request(new PostRequest("evalua/saveEvaluaDataForM2So")
                .json(GsonHolder.getGson().toJson(map)))
                .enqueue(new HttpCallback<DataBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        callback.onError(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

    /**
     * Posts to evalua/saveEvaluaDataForM1ProSo. Both callback methods only forward, so HttpClient
     * decides which one runs.
     */
    @Override
    public void fetchPunchStreak(Map<String, String> map, final HttpCallback<DataBean> callback) {
        HttpClient.request(new PostRequest("evalua/saveEvaluaDataForM1ProSo")
                .json(GsonHolder.getGson().toJson(map)))
                .enqueue(new HttpCallback<DataBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        callback.onError(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

    /**
     * Posts to evalua/getGuestEvaluaDataForNewM1 with the map encoded as a Gson JSON body.
     */
    @Override
    public void fetchPunchNotice(Map<String, String> map, final HttpCallback<DataBean> callback) {
        HttpClient.request(new PostRequest("evalua/getGuestEvaluaDataForNewM1")
                .json(GsonHolder.getGson().toJson(map)))
                .enqueue(new HttpCallback<DataBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        callback.onError(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

    /**
     * Posts to evalua/saveEvaluaDataForM1Pro. The response reaches the caller as a DataBean with
     * no changes.
     */
    @Override
    public void fetchPunchBadge(Map<String, String> map, final HttpCallback<DataBean> callback) {
        HttpClient.request(new PostRequest("evalua/saveEvaluaDataForM1Pro")
                .json(GsonHolder.getGson().toJson(map)))
                .enqueue(new HttpCallback<DataBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        callback.onError(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

    /**
     * Posts to evalua/saveEvaluaDataForNewM1. This is the save counterpart of the path used by
     * fetchPunchNotice.
     */
    @Override
    public void fetchPunchGoal(Map<String, String> map, final HttpCallback<DataBean> callback) {
        HttpClient.request(new PostRequest("evalua/saveEvaluaDataForNewM1")
                .json(GsonHolder.getGson().toJson(map)))
                .enqueue(new HttpCallback<DataBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        callback.onError(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

    /**
     * Posts the fastjson-encoded map to evalua with method saveEvaluaDataForN1 through the shared
     * Retrofit pipeline.
     */
    @Override
    public void requestPunchSetting(Context mContext, Map<String, String> map, final HttpManager.ResultCallback<DataBean> callback) {
        String json = JSON.toJSON(map).toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.baseUrl, mContext)
                .postWithBody("evalua", "saveEvaluaDataForN1", body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext) {
                    @Override
                    protected void handleError(Throwable message) {
                        callback.onFail(message);
                    }

                    @Override
                    protected void handleSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                        HttpClientManager.getInstance().addDisposable(String.valueOf(getSelf()) + toString(), disposable);
                    }

                    @Override
                    protected void handleResult(DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

    /**
     * Posts the fastjson-encoded map to evalua with method getGuestEvaluaDataForM1 through the
     * shared Retrofit pipeline.
     */
    @Override
    public void requestPunchShare(Context mContext, Map<String, String> map, final HttpManager.ResultCallback<DataBean> callback) {
        String json = JSON.toJSON(map).toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.baseUrl, mContext)
                .postWithBody("evalua", "getGuestEvaluaDataForM1", body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext) {
                    @Override
                    protected void handleError(Throwable message) {
                        callback.onFail(message);
                    }

                    @Override
                    protected void handleSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                        HttpClientManager.getInstance().addDisposable(String.valueOf(getSelf()) + toString(), disposable);
                    }

                    @Override
                    protected void handleResult(DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

    /**
     * 上传 path 对应的文件，不存在文件时不发请求
     */
    @Override
    public void requestPunchReminder(Context mContext, Map<String, String> map, final HttpManager.ResultCallback<DataBean> callback) {
        // Only the path entry of the map is read here, and any other keys are ignored. FileUtils
        // decides which files are listed for that path.
        List<File> filelist = FileUtils.listFiles(map.get("path"));
        // When no file is found, the method returns without calling onSuccess or onFail. A caller
        // waiting on the callback gets no answer in that case.
        if (filelist.isEmpty()) return;
        // Because an empty list has already returned, the branch below always runs, so
        // multipartBody is built before uploadFiles receives it.
        MultipartBody multipartBody = null;
        // FORM type gives a multipart/form-data body, so each part is sent as a named form field.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (!filelist.isEmpty() && filelist.size() > 0) {
            for (final File f : filelist) {
                // Every file becomes its own part under the same field name, files, carrying its
                // own file name. Three files therefore give three files parts.
                builder.addFormDataPart("files", f.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), f));
            }
            // The fileType field with the value 5 is added after all file parts, and build()
            // freezes the body.
            multipartBody = builder.addFormDataPart("fileType", "5").build();
        }
        // uploadFiles receives only the multipart body, so nothing else from the map is sent with
        // the upload.
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.baseUrl, mContext)
                .uploadFiles(multipartBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext) {
                    @Override
                    protected void handleError(Throwable message) {
                        callback.onFail(message);
                    }

                    @Override
                    protected void handleSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                        // Same double registration as in the other Retrofit calls. The upload can
                        // be disposed through disposables or through HttpClientManager under the
                        // getSelf()-plus-subscriber key.
                        HttpClientManager.getInstance().addDisposable(String.valueOf(getSelf()) + toString(), disposable);
                    }

                    @Override
                    protected void handleResult(DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

    /**
     * Posts to evalua/getGuestEvaluaDataForM1Pro with a Gson JSON body and forwards the DataBean
     * or the error unchanged.
     */
    @Override
    public void fetchPunchAchievement(Map<String, String> map, final HttpCallback<DataBean> callback) {
        HttpClient.request(new PostRequest("evalua/getGuestEvaluaDataForM1Pro")
                .json(GsonHolder.getGson().toJson(map)))
                .enqueue(new HttpCallback<DataBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        callback.onError(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

    /**
     * Posts to evalua/getGuestEvaluaDataForM1ProSo, the read path that pairs with the save path in
     * fetchPunchStreak.
     */
    @Override
    public void fetchPunchLevel(Map<String, String> map, final HttpCallback<DataBean> callback) {
        HttpClient.request(new PostRequest("evalua/getGuestEvaluaDataForM1ProSo")
                .json(GsonHolder.getGson().toJson(map)))
                .enqueue(new HttpCallback<DataBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        callback.onError(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

    /**
     * Posts to evalua/saveEvaluaDataForM2, the save path that pairs with the read path in
     * fetchPunchReward.
     */
    @Override
    public void fetchPunchTask(Map<String, String> map, final HttpCallback<DataBean> callback) {
        HttpClient.request(new PostRequest("evalua/saveEvaluaDataForM2")
                .json(GsonHolder.getGson().toJson(map)))
                .enqueue(new HttpCallback<DataBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        callback.onError(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

    /**
     * 使用调用方提供的请求头上传数据到 Keep 开放平台
     */
    @Override
    public void requestKeepRecord(Context mContext, Map<String, String> map, final Map<String, String> header, final HttpManager.ResultCallback<KeepBean> callback) {
        // This method builds its own Retrofit for a fixed external base URL instead of using
        // createService with InitHelper.baseUrl. Each call therefore creates a new adapter, client
        // and Retrofit instance.
        RxJava2CallAdapterFactory rxAdapter = RxJava2CallAdapterFactory.create();
        // The caller's header map goes to createClient, so the headers ride on this client rather
        // than being added per request here.
        OkHttpClient client = HttpClientManager.getInstance().createClient(mContext, header);
        // The body is encoded with fastjson, the same as in the other Retrofit methods.
        String json = JSON.toJSON(map).toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);

        // The Gson converter parses the response straight into KeepBean.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://open.gotokeep.com/v1/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(rxAdapter)
                .build();

        // No ResultTransformer is composed, so handleResult receives the raw KeepBean as the
        // server returned it.
        retrofit.create(ApiService.class).postKeepWithBody("body", "upload", body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new RxSubscribe<KeepBean>(mContext, false) {
                    // Network and parsing errors come through as a Throwable and go to onFail
                    // unchanged.
                    @Override
                    protected void handleError(Throwable message) {
                        callback.onFail(message);
                    }

                    @Override
                    protected void handleSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                        // This call is registered under the same getSelf()-plus-subscriber key
                        // scheme, so it can be disposed like the others.
                        HttpClientManager.getInstance().addDisposable(String.valueOf(getSelf()) + toString(), disposable);
                    }

                    @Override
                    protected void handleResult(KeepBean keepBeanBaseBean) {
                        callback.onSuccess(keepBeanBaseBean);
                    }
                });
    }

    /**
     * Posts to homePageEvalua/reset with the map as plain params, the same way fetchPunchStatus
     * sends its map.
     */
    @Override
    public void fetchPunchHome(Map<String, String> paramas, final HttpCallback<DataBean> callback) {
        HttpClient.request(new PostRequest("homePageEvalua/reset"))
                .params(paramas)
                .enqueue(new HttpCallback<DataBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        // The error code and message pass through unchanged. No Throwable is
                        // built, unlike the Retrofit methods.
                        callback.onError(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }
}
