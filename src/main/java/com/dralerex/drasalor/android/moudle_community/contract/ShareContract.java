/*
 * Declares the share contract. View, Model and Presenter load a share list and share details with
 * a Context, each result reaching the View as a DataBean through HttpCallback. CommentReplyModel,
 * CommentReplyPresenter and CommentReplyView, built on Refreshable, ViewMarker and UserView,
 * perform a share through HttpManager.ResultCallback.
 */
package com.dralerex.drasalor.android.moudle_community.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.BaseView;
import com.dralerex.drasalor.android.lib_common.base.IPresenter;
import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;

import java.util.Map;

public class ShareContract {

    /**
     * showShares and showShareDetails receive the results of loadShares and loadShareDetails.
     */
    public interface View extends BaseView {

        void showShares(DataBean dataBean);

        /**
         * 显示分享详细信息
         * @param dataBean
         */
        void showShareDetails(DataBean dataBean);
    }

    /**
     * Both loads take a Context first and report the shared DataBean.
     */
    public interface Model extends com.dralerex.drasalor.android.lib_common.base.Model {

        /**
         * 加载数据
         *
         * @param paramas
         * @param callback
         */
        void loadShares(Context context, Map<String, String> paramas, HttpCallback<DataBean> callback);

        /**
         * 加载分享的详细信息
         *
         * @param paramas
         * @param callback
         */
        void loadShareDetails(Context context, Map<String, String> paramas, HttpCallback<DataBean> callback);
    }

    /**
     * Requests take params first and Context second, the reverse of the Model loads.
     */
    public interface Presenter extends IPresenter {

        void requestShares(Map<String, String> paramas, Context context);

        /**
         * 获取分享的详细信息
         *
         * @param paramas 请求参数
         */
        void requestShareDetails(Map<String, String> paramas, Context context);

    }

    /**
     * Uses HttpManager.ResultCallback instead of HttpCallback.
     */
    public interface CommentReplyModel extends Refreshable {
        void shareContent(Context ctx, Map<String, String> map, HttpManager.ResultCallback<DataBean> callback);
    }

    /**
     * requestShare pairs with shareContent, params first and Context second.
     */
    public interface CommentReplyPresenter extends ViewMarker {
        void requestShare(Map<String, String> map, Context ctx);
    }

    /**
     * showShare receives the DataBean of shareContent.
     */
    public interface CommentReplyView extends UserView {
        void showShare(DataBean dataBean);
    }
}
