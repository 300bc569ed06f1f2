/*
 * Packs fields from a string map into a JSON object and posts it as the request body to the
 * commentsBody endpoints on the community base URL. fetchMessage sends four fields to
 * commentsBody/saveFirst, and fetchMessageList sends up to eight to commentsBody/saveSecond. Both
 * run on the io scheduler and pass the DataBean or Throwable to the callback on the main thread.
 * Unlike CommentApi and CommunityDynamicApi, the subscriptions here are only added to disposables
 * and are not registered with HttpClientManager.
 */
package com.dralerex.drasalor.android.moudle_community.model;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.ApiService;
import com.dralerex.drasalor.android.lib_common.http.HttpClientManager;
import com.dralerex.drasalor.android.lib_common.http.ResultTransformer;
import com.dralerex.drasalor.android.lib_common.http.RxSubscribe;
import com.dralerex.drasalor.android.lib_common.http.HttpManager.ResultCallback;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.moudle_community.contract.MessageContract;

import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import io.reactivex.schedulers.Schedulers;

/**
 * Declares no fields; each call builds a fresh JSONObject and RequestBody, so concurrent calls
 * share no request data.
 */
public class CommentBodyApi extends BaseModel implements MessageContract.Listener {

    /**
     * Sends dynamicId, userId, content and userIds to commentsBody/saveFirst; none of them is
     * checked, so missing keys become nulls that fastjson omits by default when serializing.
     */
    @Override
    public void fetchMessage(Context mContext,Map<String, String> map, final ResultCallback<DataBean> callback) {
        JSONObject jsonArray = new JSONObject();
        jsonArray.put("dynamicId", map.get("dynamicId"));
        jsonArray.put("userId", map.get("userId"));
        jsonArray.put("content", map.get("content"));
        // userIds is put as the plain string taken from map, not split or converted into a JSON
        // array.
        jsonArray.put("userIds", map.get("userIds"));
        String json = jsonArray.toString();

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),json);
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.communityUrl,mContext).postWithBody("commentsBody", "saveFirst", requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.<DataBean>transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext) {
                    @Override
                    protected void handleSubscribe(Disposable d) {
                        // Only disposables receives d; there is no HttpClientManager.addDisposable
                        // call as in CommentApi, so these requests have no entry in that registry.
                        disposables.add(d);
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

    @Override
    public void fetchMessageList(Context mContext,Map<String, String> map, final ResultCallback<DataBean> callback) {
        JSONObject jsonArray = new JSONObject();
        jsonArray.put("dynamicId", map.get("dynamicId"));
        jsonArray.put("userId", map.get("userId"));
        jsonArray.put("content", map.get("content"));
        jsonArray.put("commentsFirstId", map.get("commentsFirstId"));
        jsonArray.put("type", map.get("type"));
        jsonArray.put("userIds", map.get("userIds"));
        // replyUserId and parentId are put only when EmptyUtils.isEmpty reports them non-empty,
        // so an empty value leaves the key out of the body entirely.
        if(!EmptyUtils.isEmpty(map.get("replyUserId"))){
            jsonArray.put("replyUserId", map.get("replyUserId"));
        }
        // Example: replyUserId "" and parentId "5" produce a body with "parentId":"5" and no
        // replyUserId key.
        if(!EmptyUtils.isEmpty(map.get("parentId"))){
            jsonArray.put("parentId", map.get("parentId"));
        }
        String json = jsonArray.toString();

        // The JSON string becomes a UTF-8 body, since OkHttp supplies that charset when the
        // application/json type names none.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),json);
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.communityUrl,mContext).postWithBody("commentsBody", "saveSecond", requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.<DataBean>transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext) {
                    @Override
                    protected void handleSubscribe(Disposable d) {
                        disposables.add(d);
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
