package com.gardelia.contract;

import com.gardelia.bean.DistanceBean;
import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

/**
 * Contract for distance: one string-map request loads a DistanceBean, returned through an
 * HttpCallback and shown by the view.
 */
public class DistanceContract {

    public interface DistanceModel extends Refreshable {
        void loadDistance(Map<String, String> params, final HttpCallback<DistanceBean> distanceCallback);

    }

    public interface DistanceView extends UserView {
        void showDistance(DistanceBean data);

    }

    public interface DistancePresenter extends ViewMarker {
        void requestDistance(Map<String, String> params);

    }
}
