package com.meltaren.view.contract;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

/**
 * Model, presenter and view roles for one request; EvaluaDateRemote implements Model and reports
 * through HttpCallback instead of a return value.
 */
public class EvaluaDateContract {
    public interface Model extends Refreshable {
        void getDateByExists(Map<String, String> paramas, HttpCallback<DataBean> callback);
    }

    public interface Presenter extends ViewMarker {
        void submit(Map<String, String> paramas);
    }

    public interface View2 extends UserView {
        void onDataLoaded(DataBean data);
    }
}
