/*
 * Declares the weight contract, whose view interface is named WeightView2. Records and trend use
 * different callback styles. requestWeightRecords takes a Context and reports through an
 * HttpManager.ResultCallback of DataBean, while fetchWeightTrend takes only the map and reports a
 * RecordWeightBean through HttpCallback.
 */
package com.dralerex.drasalor.android.module_test.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.RecordWeightBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;

import java.util.Map;

public class WeightContract {
    public interface WeightView2 extends UserView {
        void showWeightRecords(DataBean data);

        void showWeightTrend(RecordWeightBean recordWeightBean);
    }

    public interface WeightModel extends Refreshable {
        void requestWeightRecords(Context context, Map<String, String> params,
                                  HttpManager.ResultCallback<DataBean> callback);

        void fetchWeightTrend(Map<String, String> params, HttpCallback<RecordWeightBean> errorCallback);
    }

    public interface WeightPresenter extends ViewMarker {
        /**
         * The only start method here that receives a Context, matching requestWeightRecords, the
         * only model call that takes one.
         */
        void onWeightRecordsStart(Map<String, String> params, Context ctx);

        void onWeightTrendStart(Map<String, String> params);
    }
}
