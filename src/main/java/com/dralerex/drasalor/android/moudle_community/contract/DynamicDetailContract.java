/*
 * Covers a dynamic's detail screen through three parallel request paths: the detail itself, its
 * comments and its likes. Every model loader takes a Context, a parameter map and a
 * HttpManager.ResultCallback typed to DataBean. Every presenter request takes the map and Context
 * in the opposite order. Every view method receives a DataBean.
 */
package com.dralerex.drasalor.android.moudle_community.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;

import java.util.Map;

public class DynamicDetailContract {
    public interface DynamicDetailModel extends Refreshable {
        void loadDetail(Context ctx, Map<String, String> map, HttpManager.ResultCallback<DataBean> callback);

        void loadComments(Context ctx, Map<String, String> map, HttpManager.ResultCallback<DataBean> callback);

        void loadLikes(Context ctx, Map<String, String> map, HttpManager.ResultCallback<DataBean> callback);
    }

    public interface DynamicDetailPresenter extends ViewMarker {
        void requestDetail(Map<String, String> map, Context ctx);

        void requestComments(Map<String, String> map, Context ctx);

        void requestLikes(Map<String, String> map, Context ctx);
    }

    public interface DynamicDetailView extends UserView {
        void onDetailLoaded(DataBean dataBean);

        void onCommentsLoaded(DataBean dataBean);

        void onLikesLoaded(DataBean dataBean);
    }
}
