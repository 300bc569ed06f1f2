/*
 * Drives comment deletion and sending for a CommentView. Each request passes the params and
 * Context to the matching CommentModel call, and the anonymous callback reports the DataBean to
 * onCommentDeleted or onCommentSent, or the Throwable to onFail. Both requests share the one model
 * given at construction, and no reply is delivered while getView() is null.
 */
package com.dralerex.drasalor.android.moudle_community.presenter;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.moudle_community.contract.CommentContract;

import java.util.Map;

public class FeedPresenter extends BasePresenter<CommentContract.CommentView> implements CommentContract.CommentPresenter {

    private CommentContract.CommentModel model;

    public FeedPresenter(CommentContract.CommentModel model) {
        this.model = model;
        // Keeps the model in the base class's mModel too, so both fields name one object.
        mModel = model;
    }

    @Override
    public void onDetachView() {
        super.onDetachView();
        // The base class detaches first, and refresh() on the model follows.
        model.refresh();
    }

    @Override
    public void requestDeleteComment(Map<String, String> params, Context mContext) {
        model.deleteComment(mContext, params, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean data) {
                if (getView() != null){
                    getView().onCommentDeleted(data);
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

    @Override
    public void requestSendComment(Map<String, String> params, Context mContext) {
        // Sending and deleting share onFail, so a failure there carries no sign of which request
        // caused it.
        model.sendComment(mContext, params, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean data) {
                if (getView() != null){
                    getView().onCommentSent(data);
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
