/*
 * Five queries, each forwarded to one model fetch and answered through one view callback, or
 * dropped when no view is attached. As written, the pairs are: queryList→fetchList→onList,
 * queryRank→fetchRank→onRank, queryScore→fetchCount→onCount, queryTotal→fetchScore→onTotal and
 * queryCount→fetchTotal→onScore. Detaching refreshes the model.
 */
package com.dralerex.drasalor.android.moudle_community.presenter.follow;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.moudle_community.i.contract.ListContract;

import java.util.Map;

public class InteractPresenter extends BasePresenter<ListContract.View2> implements ListContract.Presenter {

    private ListContract.Model model;

    public InteractPresenter(ListContract.Model model) {
        this.model = model;
        this.mModel = model;
    }

    @Override
    public void queryList(Map<String, String> map, final Context mContext) {
        // All five queries report failure through the same onFail, so the callback alone does not
        // tell the view which query failed.
        model.fetchList(mContext, map, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean data) {
                if (getView() != null)
                    getView().onList(data);
            }

            @Override
            public void onFail(Throwable throwable) {
                if (getView() != null)
                    getView().onFail(throwable);
            }
        });
    }

    @Override
    public void queryRank(Map<String, String> map, final Context mContext) {
        model.fetchRank(mContext, map, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean data) {
                if (getView() != null)
                    getView().onRank(data);
            }

            @Override
            public void onFail(Throwable throwable) {
                if (getView() != null)
                    getView().onFail(throwable);
            }
        });
    }

    @Override
    public void queryScore(Map<String, String> map, final Context mContext) {
        // queryScore calls fetchCount and reports through onCount. When changing it, follow the
        // model call, not the method name.
        model.fetchCount(mContext, map, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean data) {
                if (getView() != null)
                    getView().onCount(data);
            }

            @Override
            public void onFail(Throwable throwable) {
                if (getView() != null)
                    getView().onFail(throwable);
            }
        });
    }

    @Override
    public void queryTotal(Map<String, String> map, final Context mContext) {
        // queryTotal calls fetchScore and its data arrives at onTotal.
        model.fetchScore(mContext, map, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean data) {
                if (getView() != null)
                    getView().onTotal(data);
            }

            @Override
            public void onFail(Throwable throwable) {
                if (getView() != null)
                    getView().onFail(throwable);
            }
        });
    }

    @Override
    public void queryCount(Map<String, String> map, final Context mContext) {
        // queryCount calls fetchTotal and its data arrives at onScore.
        model.fetchTotal(mContext, map, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean data) {
                if (getView() != null)
                    getView().onScore(data);
            }

            @Override
            public void onFail(Throwable throwable) {
                if (getView() != null)
                    getView().onFail(throwable);
            }
        });
    }

    /**
     * View界面不存在时, Presenter释放View界面的时候, 调用此方法进行回收
     */
    @Override
    public void onDetachView() {
        super.onDetachView();
        // The model is refreshed on every detach, after the base class's own detach logic.
        model.refresh();
    }

}
