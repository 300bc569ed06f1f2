/*
 * Declares the three roles of the punch-clock feature in one holder class: the presenter API the
 * screen calls, the view callbacks the presenter answers with, and the model that performs the
 * HTTP calls. Each presenter method pairs with one model method and one view show method. For
 * example, loadPunchList goes to getPunchList and ends in showPunchList.
 */
package com.meltaren.fragment.punchclock;

import com.meltaren.bean.PunchListBean;
import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.FlagBean;
import com.dralerex.drasalor.android.lib_common.bean.PunchClockStatusBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class PunchClockContract {

    public interface PunchClockPresenterApi extends ViewMarker {
        void loadPunchClockStatus(Map<String, String> params);

        void deletePunchRecord(Map<String, String> params);

        void loadPunchList(Map<String, String> params);
    }

    public interface PunchClockView extends UserView {

        void showPunchClockStatus(PunchClockStatusBean dataBean);

        void showDeletePunchResult(FlagBean dataBean);

        void showPunchList(PunchListBean dataBean);
    }

    /**
     * Each model method reports back asynchronously through its HttpCallback instead of returning
     * data.
     */
    public interface PunchClockModel extends Refreshable {

        void checkPunchClock(Map<String, String> params, final HttpCallback<PunchClockStatusBean> callback);

        void deletePunchRecordById(Map<String, String> params, final HttpCallback<FlagBean> callback);

        void getPunchList(Map<String, String> params, final HttpCallback<PunchListBean> callback);
    }
}
