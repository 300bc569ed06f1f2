/*
 * Declares the model, view and presenter interfaces for five reads: list, total, count, score and
 * rank. Each read appears as a Model fetch, a View2 callback and a Presenter query with the same
 * suffix, and every result is a DataBean.
 */
package com.dralerex.drasalor.android.moudle_community.i.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager.ResultCallback;

import java.util.Map;

public class ListContract {

    /**
     * Each fetch takes the Context before the params and delivers its DataBean only through the
     * ResultCallback passed in.
     */
    public interface Model extends Refreshable {
        void fetchList(Context context, Map<String, String> params, ResultCallback<DataBean> result);

        void fetchTotal(Context context, Map<String, String> params, ResultCallback<DataBean> result);

        void fetchCount(Context context, Map<String, String> params, ResultCallback<DataBean> result);

        void fetchScore(Context context, Map<String, String> params, ResultCallback<DataBean> result);

        void fetchRank(Context context, Map<String, String> params, ResultCallback<DataBean> result);
    }

    public interface View2 extends UserView {
        void onList(DataBean dataBean);

        void onTotal(DataBean dataBean);

        void onCount(DataBean dataBean);

        void onScore(DataBean dataBean);

        void onRank(DataBean dataBean);
    }

    /**
     * Queries take params before the Context, the reverse of the Model order, and return void
     * without a callback.
     */
    public interface Presenter extends ViewMarker {
        void queryList(Map<String, String> params, Context context);

        void queryTotal(Map<String, String> params, Context context);

        void queryCount(Map<String, String> params, Context context);

        void queryScore(Map<String, String> params, Context context);

        void queryRank(Map<String, String> params, Context context);
    }
}
