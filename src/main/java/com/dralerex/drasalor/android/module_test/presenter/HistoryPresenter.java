/*
 * Requests the friend list through the injected FriendModel and sends the reply to the view:
 * showFriends with the DataBean on success, or onFail with the Throwable on error. Each callback
 * checks getView(), so a reply after detach does not touch a missing view. Detaching runs the base
 * detach and then refreshes the model.
 */
package com.dralerex.drasalor.android.module_test.presenter;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.module_test.contract.FriendContract;

import java.util.Map;

public class HistoryPresenter extends BasePresenter<FriendContract.FriendView> implements FriendContract.FriendPresenter {

    private FriendContract.FriendModel model;

    public HistoryPresenter(FriendContract.FriendModel model) {
        this.model = model;
        // mModel is the base-class field; the typed field above is the one used for requests.
        mModel = model;
    }

    @Override
    public void onFriendsStart(Map<String, String> map, Context mContext) {
        model.requestFriends(mContext, map, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean data) {
                if (getView() != null) {
                    getView().showFriends(data);
                }
            }

            @Override
            public void onFail(Throwable e) {
                if (getView() != null) {
                    getView().onFail(e);
                }
            }
        });
    }

    @Override
    public void onDetachView() {
        super.onDetachView();
        model.refresh();
    }

}
