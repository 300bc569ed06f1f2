/*
 * Declares the contract for saving an edited weekly or monthly report item. The presenter's save
 * methods map to the model's update methods, and the outcome reaches the view as a SaveFlag.
 */
package com.dralerex.drasalor.android.module_trend.view.contract;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.bean.SaveFlag;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class ReportSaveContract {

    public interface ReportSavePresenter extends ViewMarker {

        void saveWeekItem(Map<String, String> traceMap);

        void saveMonthItem(Map<String, String> traceMap);
    }

    public interface ReportSaveView extends UserView {

        void onWeekItemSaved(SaveFlag dataBean);

        void onMonthItemSaved(SaveFlag dataBean);
    }

    /**
     * These are named update rather than save: ReportSavePresenterImpl calls updateWeekItem from
     * saveWeekItem and updateMonthItem from saveMonthItem, and the result arrives only through the
     * callback.
     */
    public interface ReportSaveModel extends Refreshable {

        void updateMonthItem(Map<String, String> traceMap, final HttpCallback<SaveFlag> callback);

        void updateWeekItem(Map<String, String> traceMap, final HttpCallback<SaveFlag> callback);
    }
}
