/*
 * Declares a single trend-detail path: Model fetches with a String map and a Context, View2 shows
 * the DataBean, and Presenter loads through a HttpManager.ResultCallback typed to DataBean.
 */
package com.dralerex.drasalor.android.module_trend.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;

import java.util.Map;

public class TrendDetailContract {
    public interface Model extends ViewMarker {
        void fetchTrendDetail(Map<String, String> map, Context context);
    }

    public interface View2 extends UserView {
        void showTrendDetail(DataBean bean);
    }

    public interface Presenter extends Refreshable {
        /**
         * Context comes first here but second in fetchTrendDetail, the same ordering
         * TrendDataContract uses.
         */
        void loadTrendDetail(Context context, Map<String, String> map, HttpManager.ResultCallback<DataBean> callback);
    }
}
