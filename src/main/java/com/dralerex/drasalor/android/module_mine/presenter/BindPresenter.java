/*
 * Passes an avatar request from an AvatarContract view to the model's fetchAvatar. It hands the
 * DataBean back through onAvatar or the Throwable through onFail, looking the view up again when
 * the reply arrives and skipping delivery if getView() is null.
 */
package com.dralerex.drasalor.android.module_mine.presenter;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.module_mine.contract.AvatarContract;

import java.util.Map;

public class BindPresenter extends BasePresenter<AvatarContract.Callback2> implements AvatarContract.Submit {
    private AvatarContract.Fetch model;

    /**
     * Stores the model both in its own typed field and in BasePresenter's mModel.
     */
    public BindPresenter(AvatarContract.Fetch model) {
        this.model = model;
        this.mModel = model;
    }

    @Override
    public void uploadAvatar(Map<String, String> map, Context mContext) {
        model.fetchAvatar(mContext, map, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean data) {
                if (getView() != null) {
                    getView().onAvatar(data);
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
}
