/*
 * Links a draft screen to its DraftContract.Fetch model over two call styles. saveDraft sends a
 * map and Context through a ResultCallback, so its failures reach onFail(Throwable). clearDrafts
 * sends nothing and uses an HttpCallback. The view must therefore handle both onFail overloads.
 * onDetachView calls refresh on the model after the inherited detach.
 */
package com.dralerex.drasalor.android.module_mine.presenter;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.module_mine.contract.DraftContract;

import java.util.Map;

public class LogoutPresenter extends BasePresenter<DraftContract.Callback2> implements DraftContract.Submit {
    /**
     * The same object as the inherited mModel, kept with its Fetch type for the calls below.
     */
    private DraftContract.Fetch model;

    public LogoutPresenter(DraftContract.Fetch model) {
        this.model = model;
        this.mModel = model;
    }

    @Override
    public void saveDraft(Map<String, String> map, Context mContext) {
        // saveDraft requests fetchDraft and reports success to the view through onDrafts.
        model.fetchDraft(mContext, map, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean dataBeans) {
                // When getView() returns null the reply is discarded.
                if (getView() != null)
                    getView().onDrafts(dataBeans);
            }

            @Override
            public void onFail(Throwable e) {
                if (getView() != null)
                    getView().onFail(e);
            }
        });
    }

    @Override
    public void clearDrafts() {
        // clearDrafts takes no parameters and uses an HttpCallback. A failure therefore arrives
        // as a code and a message and goes to onFail(int, String), not onFail(Throwable).
        model.loadDrafts(new HttpCallback<DataBean>() {
            @Override
            public void onError(int code, String msg) {
                if (getView() != null)
                    getView().onFail(code, msg);
            }

            // A successful loadDrafts reply reaches the view as onDraftSaved.
            @Override
            public void onSuccess(DataBean dataBean) {
                if (getView() != null)
                    getView().onDraftSaved(dataBean);
            }
        });
    }

    @Override
    public void onDetachView() {
        // The inherited detach completes before the model is refreshed.
        super.onDetachView();

        model.refresh();
    }
}
