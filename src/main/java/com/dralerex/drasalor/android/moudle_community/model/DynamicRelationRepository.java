/*
 * Sends fan, blacklist and dynamic-status requests for the community module, mostly through the
 * same RxJava chain used elsewhere. An ApiService from HttpClientManager posts a module and action
 * pair with params to InitHelper.communityUrl. The chain runs on io, switches delivery to the main
 * thread and passes through ResultTransformer into an RxSubscribe, which forwards errors to onFail
 * and results to onSuccess. addBlackUser chains two requests and sends the second only when the
 * first reports a dynamic status of 0. loadBlackList instead uses the HttpClient PostRequest style
 * with an HttpCallback. Every RxSubscribe here, the nested one included, registers its Disposable
 * with both disposables and HttpClientManager.
 */
package com.dralerex.drasalor.android.moudle_community.model;

import android.annotation.SuppressLint;
import android.content.Context;

import com.norvonor.netexpand.request.PostRequest;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.ApiService;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpClientManager;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.lib_common.http.request.Request2;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.lib_common.http.ResultTransformer;
import com.dralerex.drasalor.android.lib_common.http.RxSubscribe;
import com.dralerex.drasalor.android.lib_common.http.ServerException;
import com.dralerex.drasalor.android.moudle_community.bean.BlackOperateBean;
import com.dralerex.drasalor.android.moudle_community.contract.BlackOperateContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class DynamicRelationRepository extends BaseModel implements BlackOperateContract.BlackOperateModel {

    /**
     * Posts params to fans/addFansById on the community host; unlike addBlackUser's first request,
     * it builds RxSubscribe with the one-argument constructor.
     */
    @SuppressLint("CheckResult")
    @Override
    public void removeBlackUser(Context mContext, Map<String, String> params, final HttpManager.ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance()
                .createService(ApiService.class, InitHelper.communityUrl, mContext)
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
                        disposables.add(d);
                        HttpClientManager.getInstance().addDisposable(getSelf() + toString(), d);
                    }

                    @Override
                    protected void handleResult(DataBean result) {
                        // The DataBean is passed on without inspection, unlike addBlackUser, which
                        // reads the dynamic status from its first response.
                        callback.onSuccess(result);
                    }
                });

    }

    /**
     * A two-step request. It first asks dynamic/dynamicIsNormal about the dynamic named in params,
     * and only then posts the full params to likes/getDynamicLikesList. params must not be null,
     * because its dynamicId is read before any request is sent.
     */
    @SuppressLint("CheckResult")
    @Override
    public void addBlackUser(final Context mContext, final Map<String, String> params, final HttpManager.ResultCallback<DataBean> callback) {

        // The status check receives only dynamicId; if params has no such key, glMap holds a null
        // value for it.
        Map<String, String> glMap = new HashMap<>();
        glMap.put("dynamicId", params.get("dynamicId"));

        HttpClientManager.getInstance()
                .createService(ApiService.class, InitHelper.communityUrl, mContext)
                .postWithQuery("dynamic", "dynamicIsNormal", glMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext, false) {
                    @Override
                    protected void handleError(Throwable e) {
                        // If the status check fails, the error goes straight to onFail and the
                        // likes request is never sent.
                        callback.onFail(e);
                    }

                    @Override
                    protected void handleSubscribe(Disposable d) {
                        disposables.add(d);
                        HttpClientManager.getInstance().addDisposable(getSelf() + toString(), d);
                    }

                    @Override
                    protected void handleResult(DataBean result) {

                        // the likes list is only requested while the dynamic is still in normal state
                        if (result.getDynamicStatus() == 0) {
                            // The inner request gets the caller's original params, not glMap, and
                            // its failure also goes to the same onFail.
                            HttpClientManager.getInstance()
                                    .createService(ApiService.class, InitHelper.communityUrl, mContext)
                                    .postWithQuery("likes", "getDynamicLikesList", params)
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
                                            disposables.add(d);
                                            // This toString() belongs to the inner subscriber, so
                                            // the second request is registered under its own key
                                            // alongside the outer one.
                                            HttpClientManager.getInstance().addDisposable(getSelf() + toString(), d);
                                        }

                                        @Override
                                        protected void handleResult(DataBean result) {
                                            callback.onSuccess(result);
                                        }
                                    });
                        } else {
                            // The status code and text from the check response are wrapped so the
                            // caller gets them through the same onFail path as network errors.
                            callback.onFail(new ServerException(result.getDynamicStatus(), result.getDynamicStatusText()));
                        }
                    }
                });

    }

    /**
     * Posts params to fans/removeFansById on the community host and forwards the DataBean or the
     * error unchanged.
     */
    @SuppressLint("CheckResult")
    @Override
    public void checkBlackUser(Context mContext, Map<String, String> params, final HttpManager.ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance()
                .createService(ApiService.class, InitHelper.communityUrl, mContext)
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
                        disposables.add(d);
                        HttpClientManager.getInstance().addDisposable(getSelf() + toString(), d);
                    }

                    @Override
                    protected void handleResult(DataBean result) {
                        callback.onSuccess(result);
                    }
                });
    }

    /**
     * Unlike the other methods here, this uses HttpClient with a PostRequest to
     * userBlackList/delete and passes on an error code and message rather than a Throwable.
     */
    @Override
    public void loadBlackList(Map<String, String> params, final HttpCallback<BlackOperateBean> callback) {
        HttpClient.request((Request2) new PostRequest("userBlackList/delete").baseUrl(InitHelper.communityUrl))
                .addParams(params)
                .execute(new HttpCallback<BlackOperateBean>() {
            @Override
            public void onError(int i, String s) {
                callback.onError(i, s);
            }

            @Override
            public void onSuccess(BlackOperateBean focusUserBean) {
                callback.onSuccess(focusUserBean);
            }
        });
    }

}
