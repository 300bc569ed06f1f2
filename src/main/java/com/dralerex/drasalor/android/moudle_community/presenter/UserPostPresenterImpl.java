/*
 * Presenter for liking and unliking. requestLike and requestCancelLike each hand params and
 * Context to the matching LikeContract.Model call (likeContent or cancelLike). They send the
 * result to showLike or showCancelLike, and any failure goes to the shared onFail. The view type
 * is LikeContract.BadgeInfoView. Detaching runs the base handling and then the model's refresh().
 */
package com.dralerex.drasalor.android.moudle_community.presenter;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BasePresenter;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;
import com.dralerex.drasalor.android.moudle_community.contract.LikeContract;

import java.util.Map;

public class UserPostPresenterImpl extends BasePresenter<LikeContract.BadgeInfoView>  implements LikeContract.UserPostPresenter {

    private LikeContract.Model model;

    public UserPostPresenterImpl(LikeContract.Model model) {
        this.model = model;
        // The model is also kept in the inherited mModel.
        this.mModel = this.model;
    }

    @Override
    public void requestLike(Map<String, String> params, Context context) {
        // Returns at once; the view hears back only through this callback, and not at all if
        // getView() is null by then.
        model.likeContent(context, params, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean data) {
                if (getView() != null) {
                    getView().showLike(data);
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
    public void requestCancelLike(Map<String, String> params, Context context) {
        // Mirrors requestLike; both actions report failures through the same onFail(Throwable).
        model.cancelLike(context, params, new HttpManager.ResultCallback<DataBean>() {
            @Override
            public void onSuccess(DataBean data) {
                if (getView() != null) {
                    getView().showCancelLike(data);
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
