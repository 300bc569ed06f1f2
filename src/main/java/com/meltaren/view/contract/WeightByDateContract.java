package com.meltaren.view.contract;

import com.meltaren.bean.GetWeightByDateBean;
import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

/**
 * Model, presenter and view roles for one request; WeightByDateRemote implements Model and
 * delivers its result through HttpCallback, not a return value.
 */
public class WeightByDateContract {
    public interface Model extends Refreshable {
        void getWeightByDate(Map<String, String> paramas, HttpCallback<GetWeightByDateBean> callback);
    }

    public interface Presenter extends ViewMarker {
        void submit(Map<String, String> paramas);
    }

    public interface View2 extends UserView {
        void onDataLoaded(GetWeightByDateBean data);
    }
}
