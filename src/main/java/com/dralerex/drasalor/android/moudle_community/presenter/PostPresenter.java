/*
 * Loads the parts of a dynamic post for its view. Each of the four request methods calls one model
 * loader with the Context and params, then passes the DataBean reply to one view method or the
 * failure Throwable to onFail. No progress is shown, and the getView() null check drops replies
 * that arrive after the view has gone. Detaching the view also refreshes the model.
 */
package com.dralerex.drasalor.android.moudle_community.presenter;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.moudle_community.contract.DynamicContract;

import java.util.Map;

public class PostPresenter extends BasePresenter<DynamicContract.PostView>
        implements DynamicContract.PostPresenterApi {

    private DynamicContract.PostModel model;

    /**
     * Keeps the model in its typed field for the loaders below and in the inherited mModel field.
     */
    public PostPresenter(DynamicContract.PostModel model) {
        this.model = model;
        this.mModel = this.model;
    }

    @Override
    public void requestDynamicDetail(Map<String, String> params, Context mContext) {
        // requestDynamicDetail calls loadDynamicList and shows the reply through
        // showDynamicComments.
        model.loadDynamicList(mContext, params, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().showDynamicComments(dataBean);
                }
            }

            @Override
            public void onFail(Throwable throwable) {
                if (getView() != null) {
                    getView().onFail(throwable);
                }
            }
        });
    }

    @Override
    public void requestDynamicComments(Map<String, String> params, Context mContext) {
        // requestDynamicComments calls loadDynamicLikes and shows the reply through
        // showDynamicDetail.
        model.loadDynamicLikes(mContext, params, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().showDynamicDetail(dataBean);
                }
            }

            @Override
            public void onFail(Throwable throwable) {
                if (getView() != null) {
                    getView().onFail(throwable);
                }
            }
        });
    }

    @Override
    public void requestDynamicLikes(Map<String, String> params, Context mContext) {
        // requestDynamicLikes calls loadDynamicDetail and shows the reply through
        // showDynamicLikes.
        model.loadDynamicDetail(mContext, params, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().showDynamicLikes(dataBean);
                }
            }

            @Override
            public void onFail(Throwable throwable) {
                if (getView() != null) {
                    getView().onFail(throwable);
                }
            }
        });
    }

    @Override
    public void requestDynamicList(Map<String, String> params, Context mContext) {
        // requestDynamicList calls loadDynamicComments and shows the reply through
        // showDynamicList.
        model.loadDynamicComments(mContext, params, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null) {
                    getView().showDynamicList(dataBean);
                }
            }

            @Override
            public void onFail(Throwable throwable) {
                if (getView() != null) {
                    getView().onFail(throwable);
                }
            }
        });
    }
    @Override
    public void onDetachView() {
        // The base detach runs first and model.refresh() follows, on every detach.
        super.onDetachView();
        model.refresh();
    }
}
