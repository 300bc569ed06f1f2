/*
 * Defines the three roles for fetching the dates that already hold diet records: the presenter
 * asks, the model runs the request and reports through an HttpCallback, and the view receives the
 * ExistDateDataBean.
 */
package com.lanrevio.view.contract;

import com.lanrevio.bean.ExistDateDataBean;
import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class DietRecordContract {
    public interface Model extends Refreshable {

        /**
         * Implementations pass both onError and onSuccess to this one callback, not only errors.
         */
        void loadExistDates(Map<String, String> params, final HttpCallback<ExistDateDataBean> errorCallback);
    }

    public interface View2 extends UserView {

        void onExistDatesLoaded(ExistDateDataBean bean);
    }

    public interface Presenter extends ViewMarker {

        void requestExistDates(Map<String, String> params);
    }
}
