/*
 * Presenter for a single share action. requestShare forwards params and Context to the
 * CommentReplyModel's shareContent and relays the asynchronous result to the view's showShare, or
 * the throwable to onFail. Both branches do nothing when getView() returns null. Detaching calls
 * the base handling and then the model's refresh().
 */
package com.dralerex.drasalor.android.moudle_community.presenter;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.moudle_community.contract.ShareContract;

import java.util.Map;

public class CommentReplyPresenterImpl extends BasePresenter<ShareContract.CommentReplyView>  implements ShareContract.CommentReplyPresenter {

    private ShareContract.CommentReplyModel model;

    public CommentReplyPresenterImpl(ShareContract.CommentReplyModel model) {
        this.model = model;
        // The model is kept in both the typed local field and the inherited mModel.
        this.mModel = this.model;
    }

    @Override
    public void requestShare(Map<String, String> params, Context context) {
        model.shareContent(context, params, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean data) {
                if (getView() != null) {
                    getView().showShare(data);
                }
            }

            @Override
            public void onFail(Throwable t) {
                if (getView() != null) {
                    getView().onFail(t);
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
