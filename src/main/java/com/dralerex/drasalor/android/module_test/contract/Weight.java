/*
 * Declares the Weight contract: fetchWeightRecord reports a RecordWeightBean without a Context,
 * fetchWeightSummary takes a Context and reports a DataBean, and View2 has one display method per
 * result type.
 */
package com.dralerex.drasalor.android.module_test.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.IPresenter;
import com.dralerex.drasalor.android.lib_common.base.BaseView;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.bean.RecordWeightBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class Weight {

    public interface Model extends com.dralerex.drasalor.android.lib_common.base.Model {

        void fetchWeightRecord(Map<String, String> paramsMap, HttpCallback<RecordWeightBean> callback);
        void fetchWeightSummary(Context context, Map<String, String> paramsMap, HttpCallback<DataBean> callback);
    }


    public interface View2 extends BaseView {
        void showWeightRecord(RecordWeightBean recordWeightBean);
        void showWeightSummary(DataBean dataBean);
    }

    public interface Presenter extends IPresenter {

        void requestWeightHistory(Map<String, String> paramsMap);
        /**
         * Only this Presenter method takes a Context, matching the Model side, where only
         * fetchWeightSummary takes one.
         */
        void saveWeight(Map<String, String> paramsMap, Context context);

    }
}
