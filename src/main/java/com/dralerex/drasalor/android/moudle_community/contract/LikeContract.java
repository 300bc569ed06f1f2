/*
 * Declares the like contract. It has two sets of interfaces: View, Model and Presenter, built on
 * BaseView, Refreshable and IPresenter, and UserPostPresenter with BadgeInfoView, built on
 * ViewMarker and UserView. Like and cancel both run through the same Model and report a DataBean
 * through HttpManager.ResultCallback.
 */
package com.dralerex.drasalor.android.moudle_community.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BaseView;
import com.dralerex.drasalor.android.lib_common.base.IPresenter;
import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;

import java.util.Map;

/**
 * Like contract; its model takes a Context and reports through a ResultCallback of the shared
 * DataBean.
 */
public class LikeContract {

    public interface View extends BaseView {

        void showLikes(DataBean dataBean);
    }

    /**
     * Extends Refreshable rather than the base Model that most contracts use.
     */
    public interface Model extends Refreshable {

        /**
         * 加载数据
         * @param paramas
         * @param callback
         */
        void likeContent(Context context, Map<String, String> paramas, HttpManager.ResultCallback<DataBean> callback);

        /**
         * Has the same Context, params and ResultCallback shape as likeContent.
         */
        void cancelLike(Context context, Map<String, String> paramas, HttpManager.ResultCallback<DataBean> callback);
    }

    public interface Presenter extends IPresenter {

        /**
         * Arguments come as params then Context, the reverse of Model.likeContent.
         */
        void requestLikes(Map<String, String> paramas,Context context);

    }

    /**
     * Each request maps to a Model call, requestLike to likeContent and requestCancelLike to
     * cancelLike, with params first and Context second.
     */
    public interface UserPostPresenter extends ViewMarker {
        void requestLike(Map<String, String> map, Context ctx);

        void requestCancelLike(Map<String, String> map, Context ctx);
    }

    /**
     * showLike and showCancelLike receive the DataBean of the like and cancel calls in turn.
     */
    public interface BadgeInfoView extends UserView {
        void showLike(DataBean dataBean);

        void showCancelLike(DataBean dataBean);
    }
}
