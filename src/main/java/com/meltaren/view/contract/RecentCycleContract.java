package com.meltaren.view.contract;

import com.meltaren.bean.PunchBean;
import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

/**
 * Model, presenter and view roles for one request; RecentCycleRemote implements Model and delivers
 * its PunchBean through HttpCallback, not a return value.
 */
public class RecentCycleContract {
    public interface Model extends Refreshable {
        void getRecentCycle(Map<String, String> paramas, HttpCallback<PunchBean> callback);
    }

    public interface Presenter extends ViewMarker {
        void submit(Map<String, String> paramas);
    }

    public interface View2 extends UserView {
        void onDataLoaded(PunchBean data);
    }
}
