/*
 * Implements the NoticeContract2 model with one request: it posts "popularExperienceReport" and
 * "getPopularExperienceReportList" with the caller's params to the community ApiService, runs the
 * call on the IO scheduler, delivers on the main thread through ResultTransformer, and reports the
 * DataBean or the error through the callback.
 */
package com.dralerex.drasalor.android.moudle_community.model;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.ApiService;
import com.dralerex.drasalor.android.lib_common.http.HttpClientManager;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.lib_common.http.RxSubscribe;
import com.dralerex.drasalor.android.lib_common.http.ResultTransformer;
import com.dralerex.drasalor.android.moudle_community.contract.NoticeContract2;

import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ExperienceReportPresenter extends BaseModel implements NoticeContract2.NoticeModel{
    /**
     * Adds no parameters itself, so the whole query comes from params.
     */
    @Override
    public void loadNotices(final Context mContext, Map<String, String> params, final HttpManager.ResultCallback<DataBean> callback) {
        HttpClientManager.getInstance().createService(ApiService.class, InitHelper.COMMUNITY_URL,
                mContext).postWithQuery("popularExperienceReport", "getPopularExperienceReportList",params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.<DataBean>transformer())
                .subscribe(new RxSubscribe<DataBean>(mContext) {
                    // Errors go unchanged to onFail; success below goes to onSuccess.
                    @Override
                    protected void handleError(Throwable e) {
                        callback.onFail(e);
                    }

                    @Override
                    protected void handleSubscribe(Disposable d) {
                        // Recorded in BaseModel's disposables and, on the next line, in the
                        // manager under getSelf() plus the subscriber's own toString().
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
