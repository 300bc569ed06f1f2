/*
 * Covers step counts: loading step data and a step target from string parameters, and saving a
 * step record passed as an untyped Object. Results return through HttpCallbacks, as a DataBean for
 * step data and saved records and as a TargetStepBean for the target.
 */
package com.gardelia.contract;

import com.gardelia.bean.TargetStepBean;
import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class StepContract {

    public interface StepModel extends Refreshable {

        void loadStepData(Map<String, String> params, final HttpCallback<DataBean> stepCallback);

        void loadTargetStep(Map<String, String> params, final HttpCallback<TargetStepBean> targetStepCallback);

        void saveStepRecord(Object params, final HttpCallback<DataBean> recordCallback);

    }

    public interface StepView extends UserView {
        void showStepData(DataBean data);

        void showTargetStep(TargetStepBean data);

        void showStepRecord(DataBean data);

    }

    public interface StepPresenter extends ViewMarker {
        void requestTargetStep(Map<String, String> params);

        void requestStepData(Map<String, String> params);

        /**
         * Has the same name as the model call but no callback; the presenter side takes only the
         * Object record.
         */
        void saveStepRecord(Object param);

    }
}
