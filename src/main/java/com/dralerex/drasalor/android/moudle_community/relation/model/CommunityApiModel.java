/*
 * Implements CommunityContract.Model with eleven request methods built on two network paths.
 * searchFoods and blackOperate post through HttpClient with a PostRequest and relay onError or
 * onSuccess to the caller's HttpCallback. The other nine each create an ApiService on a base URL
 * and call request or postWithQuery with a pair of strings plus the caller's map. They run on the
 * io scheduler, deliver on the Android main thread after ResultTransformer, and end in an
 * RxSubscribe that forwards to a ResultCallback. Each of those nine records its subscription both
 * in BaseModel's disposables and in HttpClientManager.
 */
package com.dralerex.drasalor.android.moudle_community.relation.model;

import android.content.Context;

import com.norvonor.netexpand.request.PostRequest;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.ApiService;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpClientManager;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.lib_common.http.ResultTransformer;
import com.dralerex.drasalor.android.lib_common.http.RxSubscribe;
import com.dralerex.drasalor.android.moudle_community.bean.BlackOperateBean;
import com.dralerex.drasalor.android.moudle_community.bean.SearchFoodsBean;
import com.dralerex.drasalor.android.moudle_community.i.contract.CommunityContract;

import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class CommunityApiModel extends BaseModel implements CommunityContract.Model {
    /**
     * Posts the map to the "food/getSearchPage" path. No baseUrl call is made on this PostRequest,
     * unlike blackOperate, which sets communityUrl explicitly, so the two requests do not
     * necessarily reach the same host.
     */
    @Override
    public void searchFoods(Map<String, String> paramas, final HttpCallback<SearchFoodsBean> callback) {
        // The anonymous HttpCallback only relays: errCode and errMsg, or the SearchFoodsBean,
        // reach the caller unchanged. The caller's callback is dereferenced in both branches, so
        // it must not be null.
        HttpClient.create(new PostRequest("food/getSearchPage")).params(paramas).execute(new HttpCallback<SearchFoodsBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                callback.onError(errCode, errMsg);
            }

            @Override
            public void onSuccess(SearchFoodsBean result) {
                callback.onSuccess(result);
            }
        });
    }

    /**
     * Calls request with "search" and "getAll" on communityUrl. The RxSubscribe here gets the
     * extra false argument, as in collectDynamic and unfollowUser. submitFeedback, deleteDynamic,
     * likeDynamic, reportDynamic, shareDynamic and followUser use the one-argument constructor
     * instead.
     */
    @Override
    public void queryUserInfo(Context mContext, Map<String, String> map, final HttpManager.ResultCallback<DataBean> callback) {
        // subscribeOn(io) keeps the network call off the main thread. observeOn(mainThread) makes
        // handleResult and handleError run on the main thread. Because
        // compose(ResultTransformer.transformer()) is applied after observeOn, the operators it
        // adds also run on the main thread, unless that transformer switches schedulers itself.
        HttpClientManager.getInstance()
                .createService(ApiService.class, InitHelper.communityUrl, mContext)
                .request("search", "getAll", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext, false) {
                    @Override
                    protected void handleError(Throwable message) {
                        callback.onFail(message);
                    }

                    @Override
                    protected void handleSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                        // The HttpClientManager key is getSelf() concatenated with toString(). In
                        // Java, toString() called inside this anonymous RxSubscribe resolves to
                        // the subscriber's own member before the enclosing CommunityApiModel's, so
                        // the suffix comes from the subscriber instance.
                        HttpClientManager.getInstance().addDisposable(getSelf() + toString(), disposable);
                    }

                    @Override
                    protected void handleResult(DataBean o) {
                        callback.onSuccess(o);
                    }
                });
    }

    /**
     * Posts the map to "userBlackList/delete", with baseUrl set to InitHelper.communityUrl on the
     * request itself. The result is typed as BlackOperateBean rather than DataBean, and the inner
     * callback passes both outcomes through unchanged.
     */
    @Override
    public void blackOperate(Map<String, String> map, final HttpCallback<BlackOperateBean> callback) {
        HttpClient.create(new PostRequest("userBlackList/delete").baseUrl(InitHelper.communityUrl)).params(map).execute(new HttpCallback<BlackOperateBean>() {
            @Override
            public void onError(int errCode, String errMsg) {
                callback.onError(errCode, errMsg);
            }

            @Override
            public void onSuccess(BlackOperateBean result) {
                callback.onSuccess(result);
            }
        });
    }

    /**
     * Uses postWithQuery with "collection" and "delete" on communityUrl. The map is passed as the
     * third argument without any added or checked keys, so anything the call needs must already be
     * in it.
     */
    @Override
    public void submitFeedback(Context mContext, Map<String, String> map, final HttpManager.ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance()
                .createService(ApiService.class, InitHelper.communityUrl, mContext)
                .postWithQuery("collection", "delete", map)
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
                        HttpClientManager.getInstance().addDisposable(getSelf() + toString(), disposable);
                    }

                    @Override
                    protected void handleResult(DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

    /**
     * Uses postWithQuery with "dynamic" and "delete" on communityUrl. The DataBean or Throwable is
     * forwarded untouched to the caller's ResultCallback.
     */
    @Override
    public void deleteDynamic(Context mContext, Map<String, String> map, final HttpManager.ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance()
                .createService(ApiService.class, InitHelper.communityUrl, mContext)
                .postWithQuery("dynamic", "delete", map)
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
                        HttpClientManager.getInstance().addDisposable(getSelf() + toString(), disposable);
                    }

                    @Override
                    protected void handleResult(DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

    /**
     * Uses postWithQuery with "fans" and "addFansById" on communityUrl. The map is forwarded as
     * given.
     */
    @Override
    public void likeDynamic(Context mContext, Map<String, String> map, final HttpManager.ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance()
                .createService(ApiService.class, InitHelper.communityUrl, mContext)
                .postWithQuery("fans", "addFansById", map)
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
                        HttpClientManager.getInstance().addDisposable(getSelf() + toString(), disposable);
                    }

                    @Override
                    protected void handleResult(DataBean o) {
                        callback.onSuccess(o);
                    }
                });
    }

    /**
     * Uses postWithQuery with "collection" and "isCollected" on communityUrl. It is one of the
     * three methods here that construct RxSubscribe with false.
     */
    @Override
    public void collectDynamic(Context mContext, Map<String, String> map, final HttpManager.ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance()
                .createService(ApiService.class, InitHelper.communityUrl, mContext)
                .postWithQuery("collection", "isCollected", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext, false) {
                    @Override
                    protected void handleError(Throwable message) {
                        callback.onFail(message);
                    }

                    @Override
                    protected void handleSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                        HttpClientManager.getInstance().addDisposable(getSelf() + toString(), disposable);
                    }

                    @Override
                    protected void handleResult(DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

    /**
     * Uses postWithQuery with "collection" and "save" on communityUrl. The map is forwarded as
     * given.
     */
    @Override
    public void reportDynamic(Context mContext, Map<String, String> map, final HttpManager.ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance()
                .createService(ApiService.class, InitHelper.communityUrl, mContext)
                .postWithQuery("collection", "save", map)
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
                        HttpClientManager.getInstance().addDisposable(getSelf() + toString(), disposable);
                    }

                    @Override
                    protected void handleResult(DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

    /**
     * Uses postWithQuery with "fans" and "removeFansById" on communityUrl. The map is forwarded as
     * given.
     */
    @Override
    public void shareDynamic(Context mContext, Map<String, String> map, final HttpManager.ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance()
                .createService(ApiService.class, InitHelper.communityUrl, mContext)
                .postWithQuery("fans", "removeFansById", map)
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
                        HttpClientManager.getInstance().addDisposable(getSelf() + toString(), disposable);
                    }

                    @Override
                    protected void handleResult(DataBean o) {
                        callback.onSuccess(o);
                    }
                });
    }

    /**
     * Uses request rather than postWithQuery, with "dynamic" and "saveReport" on communityUrl. The
     * subscriber uses the one-argument RxSubscribe constructor.
     */
    @Override
    public void followUser(Context mContext, Map<String, String> map, final HttpManager.ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance()
                .createService(ApiService.class, InitHelper.communityUrl, mContext)
                .request("dynamic", "saveReport", map)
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
                        HttpClientManager.getInstance().addDisposable(getSelf() + toString(), disposable);
                    }

                    @Override
                    protected void handleResult(DataBean o) {
                        callback.onSuccess(o);
                    }
                });
    }


    @Override
    public void unfollowUser(Context mContext, Map<String, String> map, final HttpManager.ResultCallback<DataBean> callback) {
        // The only Rx method in this class built on InitHelper.baseUrl instead of communityUrl. It
        // calls request with "article" and "getSearch", and its RxSubscribe is constructed with
        // false.
        HttpClientManager.getInstance()
                .createService(ApiService.class, InitHelper.baseUrl, mContext)
                .request("article", "getSearch", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext, false) {
                    @Override
                    protected void handleError(Throwable message) {
                        callback.onFail(message);
                    }

                    @Override
                    protected void handleSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                        HttpClientManager.getInstance().addDisposable(getSelf() + toString(), disposable);
                    }

                    @Override
                    protected void handleResult(DataBean o) {
                        callback.onSuccess(o);
                    }
                });
    }
}
