/*
 * Implements KeepContract.Fetch with three different request setups. fetchKeeps and
 * fetchKeepDetail send the caller's map with "keepBind"/"save" and "keepBind"/"delete" through the
 * shared ApiService chain and ResultTransformer. fetchKeepsByFilter passes the caller's head map
 * to HttpClientManager.createClient and points Retrofit at a base URL written into the method. It
 * POSTs "oauth2"/"revoke" and hands back the KeepBean just as Gson parsed it. fetchKeepCount skips
 * ResultTransformer, takes in the BaseBean envelope itself and passes on only getData(). All four
 * methods report on the main thread through HttpManager.ResultCallback.
 */
package com.dralerex.drasalor.android.module_mine.api;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.bean.BaseBean;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.KeepBean;
import com.dralerex.drasalor.android.lib_common.http.ApiService;
import com.dralerex.drasalor.android.lib_common.http.HttpClientManager;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.lib_common.http.ResultTransformer;
import com.dralerex.drasalor.android.lib_common.http.RxSubscribe;
import com.dralerex.drasalor.android.module_mine.contract.KeepContract;

import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Data model behind KeepContract.Fetch. Most calls go through the shared service at
 * InitHelper.baseUrl. fetchKeepsByFilter (Keep's own API) and fetchKeepCount each build their own
 * Retrofit instance instead.
 */
public class KeepAccountApi extends BaseModel implements KeepContract.Fetch {


    /**
     * Despite the "fetch" name, this GETs "keepBind"/"save" with the map as query parameters. The
     * result arrives as a DataBean after ResultTransformer.
     */
    @Override
    public void fetchKeeps(Context mContext, Map<String, String> map, final HttpManager.ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.baseUrl, mContext)
                .getWithQuery("keepBind", "save", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext) {
                    @Override
                    protected void handleError(Throwable throwable) {
                        callback.onFail(throwable);
                    }

                    @Override
                    protected void handleSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                        HttpClientManager.getInstance().addDisposable(getSelf()+toString(),disposable);
                    }

                    @Override
                    protected void handleResult(DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

    /**
     * The head map only reaches createClient, so whatever it sets up applies to the client built
     * for this single call. The request itself is postKeep("oauth2","revoke").
     */
    @Override
    public void fetchKeepsByFilter(Context mContext, Map<String, String> params,Map<String,String> head, final HttpManager.ResultCallback<KeepBean> callback) {
        // A new call adapter, client and Retrofit are built on every call. Nothing is reused from
        // the shared service, and the base URL is the one written below, not InitHelper.baseUrl.
        RxJava2CallAdapterFactory adapterFactory = RxJava2CallAdapterFactory.create();
        OkHttpClient client = HttpClientManager.getInstance().createClient(mContext,head);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://open.gotokeep.com/v1/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(adapterFactory)
                .build();
        // No ResultTransformer here, so the subscriber receives the KeepBean that
        // GsonConverterFactory produced. With Retrofit's RxJava2 adapter, a non-2xx HTTP status
        // arrives as an error in handleError.
        retrofit.create(ApiService.class).postKeep("oauth2","revoke")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new RxSubscribe<KeepBean>(mContext) {
                    @Override
                    protected void handleError(Throwable throwable) {
                        callback.onFail(throwable);
                    }

                    @Override
                    protected void handleSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                        HttpClientManager.getInstance().addDisposable(getSelf()+toString(),disposable);
                    }

                    @Override
                    protected void handleResult(KeepBean keepBeanBaseBean) {
                        // Forwards the parsed KeepBean unchanged. Any status fields inside it are
                        // left for the caller to check.
                        callback.onSuccess(keepBeanBaseBean);
                    }
                });
    }

    /**
     * GETs "keepBind"/"delete" with the map as query parameters, using the same chain as
     * fetchKeeps.
     */
    @Override
    public void fetchKeepDetail(Context mContext, Map<String, String> map, final HttpManager.ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.baseUrl, mContext)
                .getWithQuery("keepBind", "delete", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext) {
                    @Override
                    protected void handleError(Throwable throwable) {
                        callback.onFail(throwable);
                    }

                    @Override
                    protected void handleSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                        HttpClientManager.getInstance().addDisposable(getSelf()+toString(),disposable);
                    }

                    @Override
                    protected void handleResult(DataBean dataBean) {
                        callback.onSuccess(dataBean);
                    }
                });
    }

    /**
     * Requests keepBind "getAccessToken" through a client from newClientBuilder and the app base
     * URL, bypassing the shared service.
     */
    @Override
    public void fetchKeepCount(Context mContext, Map<String, String> map, final HttpManager.ResultCallback<DataBean> callback) {
        RxJava2CallAdapterFactory adapterFactory = RxJava2CallAdapterFactory.create();
        // The client comes from newClientBuilder(mContext) and is built without any head map,
        // unlike the createClient call in fetchKeepsByFilter.
        OkHttpClient client = HttpClientManager.getInstance().newClientBuilder(mContext).build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(InitHelper.baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(adapterFactory)
                .build();
        // Without ResultTransformer, the stream emits the BaseBean<DataBean> envelope itself, so
        // the subscriber's type parameter is BaseBean<DataBean> rather than DataBean.
        retrofit.create(ApiService.class).getWithQuery("keepBind", "getAccessToken", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new RxSubscribe<BaseBean<DataBean>>(mContext) {

                    @Override
                    protected void handleResult(BaseBean<DataBean> dataBean) {
                        // Only the data part goes to the caller, and a null data field reaches
                        // onSuccess as null. This gives callers the same DataBean type as the
                        // other methods.
                        callback.onSuccess(dataBean.getData());
                    }

                    @Override
                    protected void handleError(Throwable throwable) {
                        callback.onFail(throwable);
                    }

                    @Override
                    protected void handleSubscribe(Disposable disposable) {
                        // This Disposable is held only in disposables. It is not registered with
                        // HttpClientManager, so it has no key there.
                        disposables.add(disposable);
                    }
                });
    }
}
