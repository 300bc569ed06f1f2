/*
 * Turns a caller's string map into requests against the community base URL for comment, reply and
 * like operations, and hands each outcome back to a callback. Five Rx methods send the map as
 * query parameters via postWithQuery, while loadCommentReport first copies chosen entries into a
 * JSON object and posts that as the request body. Rx results reach the caller on the main thread
 * as a DataBean or a Throwable. The HttpCallback methods instead pass on an error code and message
 * or a typed bean.
 */
package com.dralerex.drasalor.android.moudle_community.model;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.norvonor.netexpand.request.GetRequest;
import com.norvonor.netexpand.request.PostRequest;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.ApiService;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpClientManager;
import com.dralerex.drasalor.android.lib_common.http.ResultTransformer;
import com.dralerex.drasalor.android.lib_common.http.RxSubscribe;
import com.dralerex.drasalor.android.lib_common.http.HttpManager.ResultCallback;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.moudle_community.bean.CommentSaveReportBean;
import com.dralerex.drasalor.android.moudle_community.bean.DeleteSecondCommentLikeBean;
import com.dralerex.drasalor.android.moudle_community.bean.SaveSecondCommentLikeBean;
import com.dralerex.drasalor.android.moudle_community.contract.CommentLikeContract;

import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import io.reactivex.schedulers.Schedulers;

/**
 * Model for the comment, reply and like endpoints. Methods taking a Context and ResultCallback go
 * through the Rx ApiService pipeline and register their subscriptions with HttpClientManager.
 * Methods taking an HttpCallback use HttpClient.with and report failure as an error code and
 * message.
 */
public class CommentApi extends BaseModel implements CommentLikeContract.Listener {

    /**
     * Posts map as query parameters to comments/deleteSecond through an ApiService created for
     * mContext and InitHelper.communityUrl; the DataBean or Throwable reaches callback on the main
     * thread.
     */
    @Override
    public void loadCommentLikes(Context mContext, Map<String, String> map, final ResultCallback<DataBean> callback) {
        // Reaching subscribe at the end of the chain starts the request; the work runs on the io
        // scheduler, and observeOn moves each result back to the Android main thread before the
        // subscriber sees it.
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.communityUrl,mContext).postWithQuery("comments", "deleteSecond", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.<DataBean>transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext) {
                    @Override
                    protected void handleSubscribe(Disposable d) {
                        // d is held in disposables here and, on the next line, also registered
                        // with HttpClientManager, so the subscription is tracked in two places.
                        disposables.add(d);
                        // Same key scheme as the other Rx methods: the model's getSelf() plus this
                        // subscriber's toString(). The unqualified toString() here binds to the
                        // anonymous RxSubscribe, not to CommentApi.
                        HttpClientManager.getInstance().addDisposable(String.valueOf(CommentApi.this.getSelf()) + toString(), d);
                    }

                    @Override
                    protected void handleResult(DataBean data) {
                        // handleResult runs on the main thread because of the observeOn above, so
                        // callback can update the UI without switching threads.
                        callback.onSuccess(data);
                    }

                    @Override
                    protected void handleError(Throwable e) {
                        // Failures arrive as a raw Throwable; unlike the HttpCallback methods
                        // there is no error code, so callers must inspect the exception
                        // themselves.
                        callback.onFail(e);
                    }
                });
    }

    /**
     * Posts map as parameters to comments/saveReport on InitHelper.communityUrl. The inner
     * HttpCallback forwards errCode, errMsg and data unchanged.
     */
    @Override
    public void reportComment(Map<String, String> map, final HttpCallback<CommentSaveReportBean> callback) {
        // No Disposable is kept for this request, so unlike the Rx methods nothing is added to
        // disposables or to HttpClientManager's registry.
        HttpClient.with(new PostRequest("comments/saveReport").baseUrl(InitHelper.communityUrl))
                .params(map)
                .execute(new HttpCallback<CommentSaveReportBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        callback.onError(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(CommentSaveReportBean data) {
                        callback.onSuccess(data);
                    }
                });
    }

    /**
     * Sends map as parameters of a GET to likes/saveCommentsSecondLikes on InitHelper.communityUrl
     * and relays errCode, errMsg or the bean to callback unchanged.
     */
    @Override
    public void saveSecondCommentLike(Map<String, String> map, final HttpCallback<SaveSecondCommentLikeBean> callback) {
        HttpClient.with(new GetRequest("likes/saveCommentsSecondLikes").baseUrl(InitHelper.communityUrl))
                .params(map)
                .execute(new HttpCallback<SaveSecondCommentLikeBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        // errCode and errMsg reach the caller exactly as HttpClient reports them;
                        // this model does not turn them into a Throwable the way the Rx methods'
                        // callers receive failures.
                        callback.onError(errCode,errMsg);
                    }

                    @Override
                    public void onSuccess(SaveSecondCommentLikeBean data) {
                        callback.onSuccess(data);
                    }
                });
    }

    /**
     * Posts map as query parameters to likes/deleteCommentsLikes and reports the DataBean or
     * Throwable to callback on the main thread, through the same Rx pipeline and disposable
     * registration as loadCommentLikes.
     */
    @Override
    public void loadCommentDetail(Context mContext, Map<String, String> map, final ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.communityUrl,mContext).postWithQuery("likes", "deleteCommentsLikes", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.<DataBean>transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext) {
                    @Override
                    protected void handleSubscribe(Disposable d) {
                        disposables.add(d);
                        HttpClientManager.getInstance().addDisposable(String.valueOf(CommentApi.this.getSelf()) + toString(), d);
                    }

                    @Override
                    protected void handleResult(DataBean data) {
                        callback.onSuccess(data);
                    }

                    @Override
                    protected void handleError(Throwable e) {
                        callback.onFail(e);
                    }
                });
    }

    /**
     * A GET to likes/deleteCommentsSecondLikes with map as parameters; it differs from
     * saveSecondCommentLike only in its path and bean type.
     */
    @Override
    public void deleteSecondCommentLike(Map<String, String> map, final HttpCallback<DeleteSecondCommentLikeBean> callback) {
        HttpClient.with(new GetRequest("likes/deleteCommentsSecondLikes").baseUrl(InitHelper.communityUrl))
                .params(map)
                .execute(new HttpCallback<DeleteSecondCommentLikeBean>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        callback.onError(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(DeleteSecondCommentLikeBean data) {
                        callback.onSuccess(data);
                    }
                });
    }

    /**
     * Posts map as query parameters to likes/saveCommentsLikes; loadCommentDetail reaches
     * likes/deleteCommentsLikes with otherwise identical code.
     */
    @Override
    public void loadCommentList(Context mContext, Map<String, String> map, final ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.communityUrl,mContext).postWithQuery("likes", "saveCommentsLikes", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.<DataBean>transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext) {
                    @Override
                    protected void handleSubscribe(Disposable d) {
                        disposables.add(d);
                        HttpClientManager.getInstance().addDisposable(String.valueOf(CommentApi.this.getSelf()) + toString(), d);
                    }

                    @Override
                    protected void handleResult(DataBean data) {
                        callback.onSuccess(data);
                    }

                    @Override
                    protected void handleError(Throwable e) {
                        callback.onFail(e);
                    }
                });
    }

    /**
     * Posts map as query parameters to comments/getFirstCommentsById and returns the DataBean or
     * Throwable through callback on the main thread.
     */
    @Override
    public void loadCommentReplies(Context mContext, Map<String, String> map, final ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.communityUrl,mContext).postWithQuery("comments", "getFirstCommentsById", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.<DataBean>transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext) {
                    @Override
                    protected void handleSubscribe(Disposable d) {
                        disposables.add(d);
                        HttpClientManager.getInstance().addDisposable(String.valueOf(CommentApi.this.getSelf()) + toString(), d);
                    }

                    @Override
                    protected void handleResult(DataBean data) {
                        callback.onSuccess(data);
                    }

                    @Override
                    protected void handleError(Throwable e) {
                        callback.onFail(e);
                    }
                });
    }

    /**
     * Builds a JSON body from map and posts it to commentsBody/saveSecond, the same path
     * CommentBodyApi.fetchMessageList uses with a different set of fields.
     */
    @Override
    public void loadCommentReport(Context mContext, Map<String, String> map, final ResultCallback<DataBean> callback) {
        // dynamicId, userId, content, commentsFirstId, type and replyUserId are copied without
        // checks, so a key absent from map is stored as null, which fastjson leaves out of
        // toString() by default.
        JSONObject jsonArray = new JSONObject();
        jsonArray.put("dynamicId", map.get("dynamicId"));
        jsonArray.put("userId", map.get("userId"));
        jsonArray.put("content", map.get("content"));
        jsonArray.put("commentsFirstId", map.get("commentsFirstId"));
        jsonArray.put("type", map.get("type"));
        jsonArray.put("replyUserId", map.get("replyUserId"));
        // Only parentId is filtered: with parentId "" the body has no parentId key, and with
        // parentId "12" it carries "parentId":"12"; replyUserId above gets no such check.
        if(!EmptyUtils.isEmpty(map.get("parentId"))){
            jsonArray.put("parentId", map.get("parentId"));
        }
        String json = jsonArray.toString();

        // OkHttp's create(MediaType, String) finds no charset in application/json, so it encodes
        // the string as UTF-8 and adds charset=utf-8 to the content type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),json);
        // Only requestBody is handed to the service, so map itself is not sent as query parameters
        // by this method.
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.communityUrl,mContext).postWithBody("commentsBody", "saveSecond", requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.<DataBean>transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext,false) {
                    // The subscriber body matches the other Rx methods, but this is the only
                    // RxSubscribe in the class built with false as its second argument.
                    @Override
                    protected void handleSubscribe(Disposable d) {
                        disposables.add(d);
                        HttpClientManager.getInstance().addDisposable(String.valueOf(CommentApi.this.getSelf()) + toString(), d);
                    }

                    @Override
                    protected void handleResult(DataBean data) {
                        callback.onSuccess(data);
                    }

                    @Override
                    protected void handleError(Throwable e) {
                        callback.onFail(e);
                    }
                });
    }

    /**
     * Posts map as query parameters to comments/getSecondCommentsList; the result reaches callback
     * on the main thread, as in the other Rx methods.
     */
    @Override
    public void loadCommentBrief(Context mContext, Map<String, String> map, final ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.communityUrl,mContext).postWithQuery("comments", "getSecondCommentsList", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.<DataBean>transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext) {
                    @Override
                    protected void handleSubscribe(Disposable d) {
                        disposables.add(d);
                        HttpClientManager.getInstance().addDisposable(String.valueOf(CommentApi.this.getSelf()) + toString(), d);
                    }

                    @Override
                    protected void handleResult(DataBean data) {
                        callback.onSuccess(data);
                    }

                    @Override
                    protected void handleError(Throwable e) {
                        callback.onFail(e);
                    }
                });
    }
}
