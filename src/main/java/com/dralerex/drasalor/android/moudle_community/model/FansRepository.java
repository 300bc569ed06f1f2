/*
 * Sends the fan and block-list requests of the community module to the community base URL. Three
 * methods use the ApiService built by HttpClientManager, observe on the main thread and pass
 * through ResultTransformer. Each registers its Disposable both in the inherited disposables and
 * with HttpClientManager under getSelf() plus the subscriber's toString(), and gives its result to
 * the caller's ResultCallback. fetchBlockedList uses HttpClient with a PostRequest instead,
 * forwarding the HttpCallback's error code and message or the parsed BlackOperateBean, and tracks
 * no Disposable.
 */
package com.dralerex.drasalor.android.moudle_community.model;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.ApiService;
import com.dralerex.drasalor.android.lib_common.http.HttpClient;
import com.dralerex.drasalor.android.lib_common.http.HttpClientManager;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.lib_common.http.ResultTransformer;
import com.dralerex.drasalor.android.lib_common.http.RxSubscribe;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.moudle_community.bean.BlackOperateBean;
import com.dralerex.drasalor.android.moudle_community.contract.BlockedListContract;
import com.norvonor.netexpand.request.PostRequest;

import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class FansRepository extends BaseModel implements BlockedListContract.BlockedListModel {
    /**
     * Posts to "fans"/"getUserFansInfoList" with the caller's map and hands back the DataBean
     * unchanged.
     */
    @Override
    public void loadBlockedUsers(Context mContext, Map<String, String> map, final HttpManager.ResultCallback<DataBean> callback)
    {
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.communityUrl, mContext).postWithQuery("fans", "getUserFansInfoList", map)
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
                    protected void handleSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                        HttpClientManager.getInstance().addDisposable(FansRepository.this.getSelf()+this.toString(),disposable);
                    }

                    @Override
                    protected void handleResult(final DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

    /**
     * Posts the map as request parameters to "userBlackList/delete" on the community base URL; the
     * result arrives already typed as BlackOperateBean, with no ResultTransformer step.
     */
    @Override
    public void fetchBlockedList(Map<String, String> map, final HttpCallback<BlackOperateBean> callback) {
        HttpClient.execute(new PostRequest("userBlackList/delete")
                .setBaseUrl(InitHelper.communityUrl))
                .params(map)
                .enqueue(new HttpCallback<BlackOperateBean>() {
                    // Errors arrive as a code plus a message, not a Throwable, and are passed on
                    // untouched.
                    @Override
                    public void onFail(int errCode, String errMsg) {
                        callback.onFail(errCode, errMsg);
                    }

                    @Override
                    public void onSuccess(BlackOperateBean result) {
                        callback.onSuccess(result);
                    }
                });
    }



    /**
     * Posts to "fans"/"addFansById" with the caller's map and returns the DataBean unchanged.
     */
    @Override
    public void unblockUser(Context mContext, Map<String, String> map, final HttpManager.ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.communityUrl, mContext).postWithQuery("fans", "addFansById", map)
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
                    protected void handleSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                        HttpClientManager.getInstance().addDisposable(FansRepository.this.getSelf()+this.toString(),disposable);
                    }

                    @Override
                    protected void handleResult(final DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

    /**
     * Posts to "fans"/"removeFansById" with the caller's map and returns the DataBean unchanged.
     */
    @Override
    public void blockUser(Context mContext, Map<String, String> map, final HttpManager.ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.communityUrl, mContext).postWithQuery("fans", "removeFansById", map)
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
                    protected void handleSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                        HttpClientManager.getInstance().addDisposable(FansRepository.this.getSelf()+this.toString(),disposable);
                    }

                    @Override
                    protected void handleResult(final DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }


}
