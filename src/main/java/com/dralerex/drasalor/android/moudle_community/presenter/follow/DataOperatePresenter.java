/*
 * Sends the info query through the model's fetchInfo and delivers the data or error to the view,
 * but only if a view is still attached when the reply arrives. Detaching refreshes the model.
 */
package com.dralerex.drasalor.android.moudle_community.presenter.follow;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.moudle_community.i.contract.InfoContract;

import java.util.Map;

public class DataOperatePresenter extends BasePresenter<InfoContract.View2> implements InfoContract.Presenter {

    private InfoContract.Model model;

    public DataOperatePresenter(InfoContract.Model model) {
        this.model = model;
        this.mModel = model;
    }

    @Override
    public void queryInfo(Map<String, String> map, final Context mContext) {
        // The success and failure callbacks both return without effect if getView() is null when
        // the reply arrives.
        model.fetchInfo(mContext, map, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean data) {
                if (getView() != null)
                    getView().onInfo(data);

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
