/*
 * Two queries, each forwarded to one model call, with the reply delivered to the view only while
 * it is attached. As written, queryPrivate calls fetchPublic and reports through onPrivate, while
 * queryPublic calls fetchPrivate and reports through onPublic. Detaching refreshes the model.
 */
package com.dralerex.drasalor.android.moudle_community.presenter.follow;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.moudle_community.i.contract.PrivacyContract;

import java.util.Map;

public class ShareListPresenter extends BasePresenter<PrivacyContract.View2> implements PrivacyContract.Presenter {

    private PrivacyContract.Model model;

    public ShareListPresenter(PrivacyContract.Model model) {
        this.model = model;
        this.mModel = model;
    }

    @Override
    public void queryPrivate(Map<String, String> map, final Context mContext) {
        // Data fetched by fetchPublic lands in onPrivate.
        model.fetchPublic(mContext, map, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean data) {
                if (getView() != null)
                    getView().onPrivate(data);
            }

            @Override
            public void onFail(Throwable throwable) {
                if (getView() != null)
                    getView().onFail(throwable);
            }
        });
    }

    @Override
    public void queryPublic(Map<String, String> map, final Context mContext) {
        // Data fetched by fetchPrivate lands in onPublic. Failures from both queries reach the
        // same onFail, so the view cannot tell them apart by callback.
        model.fetchPrivate(mContext, map, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean data) {
                if (getView() != null)
                    getView().onPublic(data);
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
