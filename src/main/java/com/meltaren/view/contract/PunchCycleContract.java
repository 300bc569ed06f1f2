/*
 * Declares the roles for a punch-cycle screen. Model's three requests take a String-to-String
 * parameter map and answer through HttpCallback, Presenter mirrors them with three submit methods,
 * and View2 has one callback per result type.
 */
package com.meltaren.view.contract;

import com.meltaren.bean.OunchClockCycleBean;
import com.meltaren.bean.PcCalendarBean;
import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.FlagBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class PunchCycleContract {
    /**
     * Same three request signatures as PunchClockContract.Model, minus checkSupplement;
     * PunchCycleRemote implements it.
     */
    public interface Model extends Refreshable {
        void saveCycle(Map<String, String> paramas, HttpCallback<OunchClockCycleBean> callback);

        void getCalendar(Map<String, String> paramas, HttpCallback<PcCalendarBean> callback);

        void getTodayAvailability(Map<String, String> paramas, HttpCallback<FlagBean> callback);
    }

    public interface Presenter extends ViewMarker {
        void submitSave(Map<String, String> paramas);

        void submitCalendar(Map<String, String> paramas);

        void submitTodayAvailability(Map<String, String> paramas);
    }

    /**
     * Each callback's parameter type matches the HttpCallback type of the Model request with the
     * same noun; for example, onCalendarLoaded takes getCalendar's PcCalendarBean.
     */
    public interface View2 extends UserView {
        void onSaveCycle(OunchClockCycleBean data);

        void onCalendarLoaded(PcCalendarBean data);

        void onTodayAvailabilityLoaded(FlagBean data);
    }
}
