/*
 * Loads share info for a dynamic in two chained requests to InitHelper.communityUrl. First it
 * posts a status check to dynamic/dynamicIsNormal. If that status is 0, it sends a GET to
 * shareDynamic/getShareSimpleInfo with the caller's full params. Both go through
 * ResultTransformer. Each path ends in the caller's ResultCallback: onSuccess with the share info,
 * or onFail with a request error or a ServerException built from the status.
 */
package com.dralerex.drasalor.android.moudle_community.model;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.base.InitHelper;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.ApiService;
import com.dralerex.drasalor.android.lib_common.http.HttpClientManager;
import com.dralerex.drasalor.android.lib_common.http.HttpManager.ResultCallback;
import com.dralerex.drasalor.android.lib_common.http.ResultTransformer;
import com.dralerex.drasalor.android.lib_common.http.RxSubscribe;
import com.dralerex.drasalor.android.lib_common.http.ServerException;
import com.dralerex.drasalor.android.moudle_community.contract.ShareContract;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class DynamicStatusModel extends BaseModel implements ShareContract.CommentReplyModel {
    /**
     * context, params and result are final because the nested anonymous subscribers use them after
     * this method has returned.
     */
    @Override
    public void shareContent(final Context context, final Map<String, String> params, final ResultCallback<DataBean> result) {
        // The status check gets a fresh map holding only dynamicId; if params has no such key, the
        // value put is null.
        Map<String,String> p = new HashMap<>();
        p.put("dynamicId",params.get("dynamicId"));
        HttpClientManager.getInstance()
                .createService(ApiService.class, InitHelper.communityUrl, context)
                .postWithQuery("dynamic", "dynamicIsNormal", p)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(ResultTransformer.<DataBean>transformer())
                .subscribe(new RxSubscribe<DataBean>(context,false) {
                    @Override
                    protected void handleSubscribe(Disposable d) {
                        // The outer and inner subscribers each register their Disposable with this
                        // model and with HttpClientManager; this.toString() refers to the
                        // subscriber itself, so each gets its own key.
                        DynamicStatusModel.this.disposables.add(d);
                        HttpClientManager.getInstance().addDisposable(DynamicStatusModel.this.getSelf() + this.toString(), d);
                    }

                    @Override
                    protected void handleResult(DataBean dataBean) {
                        // Status 0 is the only value that starts the share-info request; any other
                        // value, for example 3, fails at once with ServerException(3, status
                        // text).
                        if (dataBean.getDynamicStatus() == 0){
                            //成功
                            HttpClientManager.getInstance()
                                    .createService(ApiService.class, InitHelper.communityUrl, context)
                                    .getWithQuery("shareDynamic", "getShareSimpleInfo", params)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io())
                                    .compose(ResultTransformer.<DataBean>transformer())
                                    .subscribe(new RxSubscribe<DataBean>(context,false) {
                                        @Override
                                        protected void handleError(Throwable t) {
                                            result.onFail(t);
                                        }

                                        @Override
                                        protected void handleSubscribe(Disposable d) {
                                            DynamicStatusModel.this.disposables.add(d);
                                            HttpClientManager.getInstance().addDisposable(DynamicStatusModel.this.getSelf() + this.toString(), d);
                                        }

                                        @Override
                                        protected void handleResult(DataBean dataBean) {
                                            // This dataBean is the share-info response; it shadows
                                            // the status response of the enclosing handler.
                                            result.onSuccess(dataBean);
                                        }
                                    });
                        }else {
                            // A non-zero status and its text become the exception passed to
                            // onFail, so no second request is made.
                            result.onFail(new ServerException(dataBean.getDynamicStatus(),dataBean.getDynamicStatusText()));
                        }
                    }

                    @Override
                    protected void handleError(Throwable t) {

                        // Failures of the status request itself, before any status is read, end
                        // here.
                        result.onFail(t);
                    }
                });
    }
}
