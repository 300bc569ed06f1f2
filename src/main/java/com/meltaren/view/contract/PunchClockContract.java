/*
 * Declares three roles for a punch-clock screen. Model issues four requests, each taking a
 * String-to-String parameter map and answering later through an HttpCallback rather than a return
 * value. Presenter has one submit method per request. View2 has one callback per result, typed to
 * match the bean each Model request delivers.
 */
package com.meltaren.view.contract;

import com.meltaren.bean.OunchClockCycleBean;
import com.meltaren.bean.PcCalendarBean;
import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.FlagBean;
import com.dralerex.drasalor.android.lib_common.bean.PunchClockStatusBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class PunchClockContract {
    public interface Model extends Refreshable {
        void saveCycle(Map<String, String> paramas, HttpCallback<OunchClockCycleBean> callback);
        void getCalendar(Map<String, String> paramas, HttpCallback<PcCalendarBean> callback);
        /**
         * Unlike the other three requests, this one yields a PunchClockStatusBean, the type
         * View2.onCheckSupplement accepts.
         */
        void checkSupplement(Map<String, String> paramas, HttpCallback<PunchClockStatusBean> callback);
        void getTodayAvailability(Map<String, String> paramas, HttpCallback<FlagBean> callback);
    }

    public interface Presenter extends ViewMarker {
        void submitSave(Map<String, String> paramas);
        void submitCalendar(Map<String, String> paramas);
        void submitCheckSupplement(Map<String, String> paramas);
        void submitTodayAvailability(Map<String, String> paramas);
    }

    public interface View2 extends UserView {
        void onSaveCycle(OunchClockCycleBean data);
        void onCheckSupplement(PunchClockStatusBean data);
        void onCalendarLoaded(PcCalendarBean data);
        void onTodayAvailabilityLoaded(FlagBean data);
    }
}
