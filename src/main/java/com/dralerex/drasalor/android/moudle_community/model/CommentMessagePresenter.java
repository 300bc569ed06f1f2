/*
 * Sends two requests to the community service and passes each outcome to a caller's
 * ResultCallback. One method sends the caller's map as query parameters in a POST to
 * message/getCommentMessage. The other copies fixed keys from the map into a JSON object and posts
 * it as the body of commentsBody/saveSecond. Both subscribe on the io scheduler, observe on the
 * Android main thread and apply ResultTransformer, then pass errors and results straight to the
 * callback. Each subscription's Disposable is kept in the disposables collection inherited from
 * BaseModel and in HttpClientManager, under a key built from getSelf() and the subscriber's own
 * toString().
 */
package com.dralerex.drasalor.android.moudle_community.model;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.ApiService;
import com.dralerex.drasalor.android.lib_common.http.HttpClientManager;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.lib_common.http.ResultTransformer;
import com.dralerex.drasalor.android.lib_common.http.RxSubscribe;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.moudle_community.contract.ShareContract2;

import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CommentMessagePresenter extends BaseModel implements ShareContract2.ShareModel{

    /**
     * The map is sent unchanged as query parameters, so the keys the caller puts in it are exactly
     * what the server receives. The callback then gets onFail or onSuccess from the subscriber
     * below.
     */
    @Override
    public void shareDynamic(Context mContext, Map<String, String> map, final HttpManager.ResultCallback<DataBean> callback) {
        // A new ApiService is created against COMMUNITY_URL on every call. observeOn moves the
        // steps after it, the ResultTransformer step and the subscriber included, onto the main
        // thread unless that step switches threads again.
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.COMMUNITY_URL, mContext)
                .postWithQuery("message", "getCommentMessage", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.<DataBean>transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext) {
                    @Override
                    protected void handleError(Throwable message) {
                        callback.onFail(message);
                    }

                    @Override
                    protected void handleSubscribe(Disposable d) {
                        // This runs when the subscription starts, before any result or error is
                        // delivered, so the Disposable is registered while the call is still in
                        // flight.
                        disposables.add(d);
                        HttpClientManager.getInstance().addDisposable(getSelf()+toString(), d);

                    }

                    @Override
                    protected void handleResult(DataBean result) {
                        callback.onSuccess(result);
                    }
                });
    }

    @Override
    public void sharePoster(Context mContext, Map<String, String> map, final HttpManager.ResultCallback<DataBean> callback) {

        // Only these six keys and parentId are copied, and any other map entry is dropped. A key
        // missing from the map puts null, which fastjson's default serialization leaves out of the
        // string.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("dynamicId",map.get("dynamicId"));
        jsonObject.put("userId",map.get("userId"));
        jsonObject.put("content",map.get("content"));
        jsonObject.put("commentsFirstId",map.get("commentsFirstId"));
        jsonObject.put("type",map.get("type"));
        jsonObject.put("replyUserId",map.get("replyUserId"));
        // parentId is the only optional key. It is included only when EmptyUtils.isEmpty reports
        // it as not empty.
        if (!EmptyUtils.isEmpty(map.get("parentId"))) {
            jsonObject.put("parentId",map.get("parentId"));
        }

        String jsonStr = jsonObject.toString();
        // The media type carries no charset, so OkHttp encodes the string as UTF-8 and sends the
        // content type as application/json with charset utf-8.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonStr);
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.COMMUNITY_URL, mContext)
                .postWithBody("commentsBody", "saveSecond", body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.<DataBean>transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext,false) {
                    @Override
                    protected void handleError(Throwable message) {
                        callback.onFail(message);
                    }

                    @Override
                    protected void handleSubscribe(Disposable d) {
                        disposables.add(d);
                        HttpClientManager.getInstance().addDisposable(getSelf()+toString(), d);

                    }

                    @Override
                    protected void handleResult(DataBean result) {
                        callback.onSuccess(result);
                    }
                });
    }
}
