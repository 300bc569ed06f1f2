/*
 * Sends a praise request for a PraiseView. requestPraise hands the params and Context to
 * praiseDynamic on a MessageStatePresenter that this class creates itself, and the callback passes
 * the DataBean to onPraiseSuccess or the Throwable to onFail when a view is attached.
 */
package com.dralerex.drasalor.android.moudle_community.presenter;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.moudle_community.contract.PraiseContract;
import com.dralerex.drasalor.android.moudle_community.model.MessageStatePresenter;

import java.util.Map;

public class SecondaryListPresenter extends BasePresenter<PraiseContract.PraiseView> implements PraiseContract.PraisePresenter {
    /**
     * Created in the constructor rather than passed in, so callers cannot supply a different
     * model.
     */
    private MessageStatePresenter model;

    public SecondaryListPresenter() {
        // Unlike the other presenters shown, this constructor does not set the base class's
        // mModel.
        model = new MessageStatePresenter();
    }

    @Override
    public void onDetachView() {
        super.onDetachView();
        // refresh() is called on the self-created model after the base detach.
        model.refresh();
    }

    @Override
    public void requestPraise(Map<String, String> params, Context mContext) {
        model.praiseDynamic(mContext, params, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean data) {
                if (getView() != null){
                    getView().onPraiseSuccess(data);
                }
            }

            @Override
            public void onFail(Throwable e) {
                if (getView() != null){
                    getView().onFail(e);
                }
            }
        });
    }
}
