/*
 * Implements the community main-page model as separate network calls, each of which hands its
 * outcome to the caller's callback. The Rx methods build an ApiService from HttpClientManager,
 * subscribe on the io scheduler and deliver on the main thread. They pass the response through
 * ResultTransformer and register their Disposable both in the inherited disposables and in
 * HttpClientManager. The methods that take an HttpCallback only wrap it and forward both outcomes,
 * and most requests go to InitHelper.communityUrl, while loadHotTopics and the cover upload use
 * InitHelper.baseUrl. No state is kept apart from those disposables, so calls need no particular
 * order, except inside loadRecommendBanner, where the profile update starts only after the upload
 * succeeds.
 */
package com.dralerex.drasalor.android.moudle_community.model;

import android.content.Context;

import com.norvonor.netexpand.request.PostRequest;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.MainPageBean;
import com.dralerex.drasalor.android.lib_common.http.ApiService;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpClientManager;
import com.dralerex.drasalor.android.lib_common.http.ResultTransformer;
import com.dralerex.drasalor.android.lib_common.http.ServerException;
import com.dralerex.drasalor.android.lib_common.http.RxSubscribe;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.lib_common.http.HttpManager.ResultCallback;
import com.dralerex.drasalor.android.moudle_community.bean.BlackOperateBean;
import com.dralerex.drasalor.android.moudle_community.bean.FocusUserBean;
import com.dralerex.drasalor.android.moudle_community.bean.RecommendUserBean;
import com.dralerex.drasalor.android.moudle_community.contract.CommunityMainContract;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * This model uses two request styles. HttpClient.request calls take an HttpCallback that receives
 * (errCode, errMsg). ApiService Rx chains take a ResultCallback that receives a Throwable. Callers
 * must pass the callback type each method declares.
 */
public class UserPresenter extends BaseModel implements CommunityMainContract.CommunityMainModel {
    /**
     * Posts params to fans/removeFansById on the community server and relays the result unchanged.
     * loadFocusUsers returns the same FocusUserBean type from fans/addFansById.
     */
    @Override
    public void loadFollowList(Map<String, String> params, final HttpCallback<FocusUserBean> callback) {
        HttpClient.request(new PostRequest("fans/removeFansById").baseUrl(InitHelper.communityUrl))
                .params(params)
                .execute(new HttpCallback<FocusUserBean>() {
                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        // errCode and errMsg reach the caller exactly as HttpClient produced them.
                        // Unlike the cover update in loadRecommendBanner, they are not wrapped in
                        // a ServerException.
                        callback.onFailure(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(FocusUserBean data) {
                        callback.onSuccess(data);
                    }
                });
    }

    /**
     * params must hold "coverImg" as a local file path and must be a mutable map. The key is
     * overwritten with the uploaded URL before the update and keeps that value in the caller's map
     * afterwards. The callback gets exactly one outcome: the update's DataBean, or the first
     * failure of either step.
     */
    @Override
    public void loadRecommendBanner(Context mContext, Map<String, String> params, ResultCallback<DataBean> callback) {
        // Uploads the cover image first, then saves its URL to the user's profile.
        String filePath = params.get("coverImg");
        // With no "coverImg" entry, filePath is null, and the File constructor throws
        // NullPointerException before any request is made.
        File file = new File(filePath);
        // RequestBody.create only records the file and its media type, so a missing or unreadable
        // file fails only when the request body is written.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The upload goes to InitHelper.baseUrl rather than communityUrl, and its type argument is
        // passed as the string "0".
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.baseUrl, mContext)
                .uploadFilesByType(requestFile,
                        String.valueOf(0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext) {
                    @Override
                    protected void handleSubscribe(Disposable d) {
                        // Disposing this subscription stops only the upload chain. The update
                        // started from handleResult is a separate HttpClient request.
                        UserPresenter.this.disposables.add(d);
                        HttpClientManager.getInstance().addDisposable(UserPresenter.this.getSelf() + toString(), d);
                    }

                    @Override
                    protected void handleResult(DataBean data) {
                        // Only the first returned URL is used. An empty list makes get(0) throw
                        // IndexOutOfBoundsException before any update is sent.
                        String imgUrl = data.getImgUrl().get(0);
                        // Unqualified getClass() here resolves to the anonymous subscriber class,
                        // so the log line names that class rather than UserPresenter.
                        LogUtils.d(getClass().getName() + "  imgUrl" + imgUrl);
                        // Replaces the local path with the remote URL. For example, a path such as
                        // a gallery file becomes the first URL returned, so updateExtend receives
                        // all the original params plus the new coverImg.
                        params.put("coverImg", imgUrl);
                        // No baseUrl call is chained here, unlike the other PostRequests in this
                        // file, so this post uses whatever base HttpClient applies when none is
                        // given.
                        HttpClient.request(new PostRequest("user/updateExtend"))
                                .params(params)
                                .execute(new HttpCallback<DataBean>() {
                                    @Override
                                    public void onFailure(int errCode, String errMsg) {
                                        // The update's errCode and errMsg are passed to the
                                        // caller as a ServerException, as the upload's are.
                                        callback.onFail(new ServerException(errCode, errMsg));
                                    }

                                    @Override
                                    public void onSuccess(DataBean data2) {
                                        // A new one-element list replaces any imgUrl the update
                                        // returned. The caller therefore reads the uploaded URL
                                        // from data2, just as it would from an upload result.
                                        List<String> urls = new ArrayList<>();
                                        urls.add(imgUrl);
                                        data2.setImgUrl(urls);
                                        callback.onSuccess(data2);
                                    }
                                });
                    }

                    @Override
                    protected void handleError(Throwable e) {
                        // Upload failures reach onFail as the Throwable handleError receives, and
                        // in that case no update is attempted.
                        callback.onFail(e);
                    }
                });
    }

    /**
     * Calls getWithQuery with "medal" and "getList" against InitHelper.baseUrl. It is the only
     * call besides the cover upload that does not target communityUrl, and its outcome goes to the
     * ResultCallback unchanged.
     */
    @Override
    public void loadHotTopics(Context mContext, Map<String, String> params, ResultCallback<DataBean> callback) {
        // As in every Rx chain here, the subscribeOn nearest the source makes the request run on
        // the io scheduler, while observeOn hands results to the main thread.
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.baseUrl, mContext)
                .getWithQuery("medal", "getList", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext) {
                    @Override
                    protected void handleError(Throwable e) {
                        callback.onFail(e);
                    }

                    @Override
                    protected void handleSubscribe(Disposable d) {
                        UserPresenter.this.disposables.add(d);
                        HttpClientManager.getInstance().addDisposable(UserPresenter.this.getSelf() + toString(), d);
                    }

                    @Override
                    protected void handleResult(DataBean data) {
                        callback.onSuccess(data);
                    }
                });
    }

    /**
     * Posts to userBlackList/delete and relays the BlackOperateBean, or errCode and errMsg,
     * unchanged. loadBlackOperate does the same against userBlackList/save, so both share one bean
     * type.
     */
    @Override
    public void loadBlackStatus(Map<String, String> params, final HttpCallback<BlackOperateBean> callback) {
        HttpClient.request(new PostRequest("userBlackList/delete").baseUrl(InitHelper.communityUrl))
                .params(params)
                .execute(new HttpCallback<BlackOperateBean>() {
                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        callback.onFailure(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(BlackOperateBean data) {
                        callback.onSuccess(data);
                    }
                });
    }

    /**
     * Posts params to mainPage/mainPage on the community server and passes the MainPageBean, or
     * errCode and errMsg, to the caller as received.
     */
    @Override
    public void loadMainPage(Context mContext, Map<String, String> params, final HttpCallback<MainPageBean> callback) {
        HttpClient.request(new PostRequest("mainPage/mainPage").baseUrl(InitHelper.communityUrl))
                .params(params)
                .execute(new HttpCallback<MainPageBean>() {
                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        callback.onFailure(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(MainPageBean data) {
                        callback.onSuccess(data);
                    }
                });
    }

    /**
     * Uses the same "collection" and "delete" pair and the same one-argument subscriber as
     * CollectionPresenter.sendComment, and forwards the outcome unchanged.
     */
    @Override
    public void loadCategories(Context mContext, Map<String, String> params, ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.communityUrl, mContext)
                .postWithQuery("collection", "delete", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext) {
                    @Override
                    protected void handleError(Throwable e) {
                        callback.onFail(e);
                    }

                    @Override
                    protected void handleSubscribe(Disposable d) {
                        UserPresenter.this.disposables.add(d);
                        HttpClientManager.getInstance().addDisposable(UserPresenter.this.getSelf() + toString(), d);
                    }

                    @Override
                    protected void handleResult(DataBean data) {
                        callback.onSuccess(data);
                    }
                });
    }

    /**
     * Uses the "dynamic" and "delete" pair like DynamicPresenter.sendReply, and like it builds
     * RxSubscribe with the extra false argument.
     */
    @Override
    public void loadNoticeCount(Context mContext, Map<String, String> params, ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.communityUrl, mContext)
                .postWithQuery("dynamic", "delete", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext, false) {
                    @Override
                    protected void handleError(Throwable e) {
                        callback.onFail(e);
                    }

                    @Override
                    protected void handleSubscribe(Disposable d) {
                        UserPresenter.this.disposables.add(d);
                        HttpClientManager.getInstance().addDisposable(UserPresenter.this.getSelf() + toString(), d);
                    }

                    @Override
                    protected void handleResult(DataBean data) {
                        callback.onSuccess(data);
                    }
                });
    }

    /**
     * Posts with "fans" and "addFansById" through ApiService. loadFocusUsers reaches
     * fans/addFansById through HttpClient instead, so the two report through different callbacks:
     * here a ResultCallback with a Throwable, there an HttpCallback with errCode and errMsg.
     */
    @Override
    public void loadFeedTabs(Context mContext, Map<String, String> params, ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.communityUrl, mContext)
                .postWithQuery("fans", "addFansById", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext) {
                    @Override
                    protected void handleError(Throwable e) {
                        callback.onFail(e);
                    }

                    @Override
                    protected void handleSubscribe(Disposable d) {
                        UserPresenter.this.disposables.add(d);
                        HttpClientManager.getInstance().addDisposable(UserPresenter.this.getSelf() + toString(), d);
                    }

                    @Override
                    protected void handleResult(DataBean data) {
                        callback.onSuccess(data);
                    }
                });
    }

    /**
     * Uses "collection" and "isCollected" with the two-argument RxSubscribe and false. The
     * DataBean reaches onSuccess exactly as ResultTransformer emits it.
     */
    @Override
    public void loadFeedList(Context mContext, Map<String, String> params, ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.communityUrl, mContext)
                .postWithQuery("collection", "isCollected", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext, false) {
                    @Override
                    protected void handleError(Throwable e) {
                        callback.onFail(e);
                    }

                    @Override
                    protected void handleSubscribe(Disposable d) {
                        UserPresenter.this.disposables.add(d);
                        HttpClientManager.getInstance().addDisposable(UserPresenter.this.getSelf() + toString(), d);
                    }

                    @Override
                    protected void handleResult(DataBean data) {
                        callback.onSuccess(data);
                    }
                });
    }

    /**
     * Uses "collection" and "save" with the one-argument RxSubscribe, and relays the DataBean or
     * Throwable unchanged.
     */
    @Override
    public void loadBanners(Context mContext, Map<String, String> params, ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.communityUrl, mContext)
                .postWithQuery("collection", "save", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext) {
                    @Override
                    protected void handleError(Throwable e) {
                        callback.onFail(e);
                    }

                    @Override
                    protected void handleSubscribe(Disposable d) {
                        UserPresenter.this.disposables.add(d);
                        HttpClientManager.getInstance().addDisposable(UserPresenter.this.getSelf() + toString(), d);
                    }

                    @Override
                    protected void handleResult(DataBean data) {
                        callback.onSuccess(data);
                    }
                });
    }

    /**
     * Sends "fans" and "removeFansById" through ApiService. It is the Rx counterpart of the
     * HttpClient post in loadFollowList, so failures arrive as a Throwable rather than as a code
     * and message.
     */
    @Override
    public void loadTopUsers(Context mContext, Map<String, String> params, ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.communityUrl, mContext)
                .postWithQuery("fans", "removeFansById", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext) {
                    @Override
                    protected void handleError(Throwable e) {
                        callback.onFail(e);
                    }

                    @Override
                    protected void handleSubscribe(Disposable d) {
                        UserPresenter.this.disposables.add(d);
                        HttpClientManager.getInstance().addDisposable(UserPresenter.this.getSelf() + toString(), d);
                    }

                    @Override
                    protected void handleResult(DataBean data) {
                        callback.onSuccess(data);
                    }
                });
    }

    /**
     * One of only two getWithQuery calls in this file. It sends "dynamic" and "saveReport" to
     * communityUrl, with RxSubscribe built with false.
     */
    @Override
    public void loadHotDynamics(Context mContext, Map<String, String> params, ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.communityUrl, mContext)
                .getWithQuery("dynamic", "saveReport", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext, false) {
                    @Override
                    protected void handleError(Throwable e) {
                        callback.onFail(e);
                    }

                    @Override
                    protected void handleSubscribe(Disposable d) {
                        UserPresenter.this.disposables.add(d);
                        HttpClientManager.getInstance().addDisposable(UserPresenter.this.getSelf() + toString(), d);
                    }

                    @Override
                    protected void handleResult(DataBean data) {
                        callback.onSuccess(data);
                    }
                });
    }

    /**
     * Posts params to userRecommend/getSimilarPage and passes the RecommendUserBean, or errCode
     * and errMsg, straight to the caller.
     */
    @Override
    public void loadRecommendUsers(Map<String, String> params, final HttpCallback<RecommendUserBean> callback) {
        HttpClient.request(new PostRequest("userRecommend/getSimilarPage").baseUrl(InitHelper.communityUrl))
                .params(params)
                .execute(new HttpCallback<RecommendUserBean>() {
                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        callback.onFailure(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(RecommendUserBean data) {
                        callback.onSuccess(data);
                    }
                });
    }

    /**
     * Posts to fans/addFansById and forwards the FocusUserBean. The same bean type comes back from
     * loadFollowList, which targets fans/removeFansById.
     */
    @Override
    public void loadFocusUsers(Map<String, String> params, final HttpCallback<FocusUserBean> callback) {
        HttpClient.request(new PostRequest("fans/addFansById").baseUrl(InitHelper.communityUrl))
                .params(params)
                .execute(new HttpCallback<FocusUserBean>() {
                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        callback.onFailure(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(FocusUserBean data) {
                        callback.onSuccess(data);
                    }
                });
    }

    /**
     * Posts to userBlackList/save and relays the BlackOperateBean, or errCode and errMsg, without
     * change, mirroring loadBlackStatus.
     */
    @Override
    public void loadBlackOperate(Map<String, String> params, final HttpCallback<BlackOperateBean> callback) {
        HttpClient.request(new PostRequest("userBlackList/save").baseUrl(InitHelper.communityUrl))
                .params(params)
                .execute(new HttpCallback<BlackOperateBean>() {
                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        callback.onFailure(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(BlackOperateBean data) {
                        callback.onSuccess(data);
                    }
                });
    }
}
