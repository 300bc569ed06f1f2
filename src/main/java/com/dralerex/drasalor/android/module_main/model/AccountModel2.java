/*
 * Sends four account requests for the verification-code contract: registration, SMS-code check,
 * verification email and request-token fetch. Each method creates an ApiService for
 * InitHelper.baseUrl with the caller's Context, passes two path segments and the caller's map, and
 * runs the request as an RxJava stream whose RxSubscribe relays the outcome to the ResultCallback.
 * The methods share only the inherited disposables collection and HttpClientManager's registry,
 * into which every subscription is added. Nothing here makes one call depend on another, so they
 * can be issued in any order.
 */
package com.dralerex.drasalor.android.module_main.model;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.ApiService;
import com.dralerex.drasalor.android.lib_common.http.HttpManager.ResultCallback;
import com.dralerex.drasalor.android.lib_common.http.HttpClientManager;
import com.dralerex.drasalor.android.lib_common.http.RxSubscribe;
import com.dralerex.drasalor.android.lib_common.http.ResultTransformer;
import com.dralerex.drasalor.android.module_main.contract.VerificationCodeContract;

import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Account requests for the verification-code flow. Every method follows the same pattern: it
 * builds the ApiService for InitHelper.baseUrl, calls it with two path segments and the map,
 * and passes the single DataBean or the error to the callback.
 */
public class AccountModel2 extends BaseModel implements VerificationCodeContract.Model {

    /**
     * Only this method sends a POST: the map goes to ApiService.post with the segments user and
     * registerNew, while the other three go through ApiService.get.
     */
    @Override
    public void register(Context mContext, Map<String, String> map, final ResultCallback<DataBean> callback) {
        // The stream is subscribed on RxJava's io scheduler so the network call leaves the main
        // thread, observed on the Android main thread, and then passed through
        // ResultTransformer.schedulers(). The callback is never called directly from this chain,
        // only from the RxSubscribe handlers below.
        HttpClientManager.getInstance()
                .createService(ApiService.class, InitHelper.baseUrl,mContext)
                .post("user", "registerNew", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .compose(ResultTransformer.schedulers())
                .subscribe(new RxSubscribe<DataBean>(mContext) {
                    @Override
                    protected void handleError(Throwable message) {
                        // The Throwable is handed to onFail as received, with no wrapping or
                        // mapping, so callers see whatever type the stream or ResultTransformer
                        // produced.
                        callback.onFail(message);
                    }

                    // Each subscription is added to this model's disposables and also to
                    // HttpClientManager, keyed by getSelf() plus this subscriber's toString(). Every
                    // method in this class registers the same way.
                    @Override
                    protected void handleSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                        HttpClientManager.getInstance().addDisposable(getSelf() + toString(), disposable);
                    }

                    @Override
                    protected void handleResult(DataBean dataBean) {
                        // By the time the DataBean arrives it has passed
                        // ResultTransformer.schedulers(), so callers get it exactly as that
                        // transformer emitted it.
                        callback.onSuccess(dataBean);
                    }
                });
    }

    /**
     * Same stream and callback wiring as register, but a GET on user and checkSmsCode.
     */
    @Override
    public void checkSmsCode(Context mContext, Map<String, String> map, final ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance()
                .createService(ApiService.class, InitHelper.baseUrl,mContext)
                .get("user", "checkSmsCode", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .compose(ResultTransformer.schedulers())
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
     * A GET on user and sdmbEil; the second segment is passed exactly as written, so the request
     * reaches only an endpoint of that exact name.
     */
    @Override
    public void sendVerificationEmail(Context mContext, Map<String, String> map, final ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance()
                .createService(ApiService.class, InitHelper.baseUrl,mContext)
                .get("user", "sdmbEil", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .compose(ResultTransformer.schedulers())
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
     * Differs from the other GET methods only in its segments: token instead of user, together
     * with getRequestToken.
     */
    @Override
    public void fetchRequestToken(Context mContext, Map<String, String> map, final ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance()
                .createService(ApiService.class, InitHelper.baseUrl,mContext)
                .get("token", "getRequestToken", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .compose(ResultTransformer.schedulers())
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
}
