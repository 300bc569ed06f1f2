/*
 * Declares the roles for reading and updating a user's physique record. A presenter request goes
 * to loadPhysique or updatePhysique on the model, and the HttpCallback outcome reaches the view as
 * onPhysiqueLoaded or onPhysiqueUpdated, each with its own bean type.
 */
package com.lanrevio.view.contract;

import com.lanrevio.bean.GetPhysiqueBean;
import com.lanrevio.bean.UpdatePhysiqueBean;
import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class PhysiqueContract {
    public interface Model extends Refreshable {

        void loadPhysique(Map<String, String> params, final HttpCallback<GetPhysiqueBean> errorCallback);

        /**
         * Update results arrive as UpdatePhysiqueBean, a different type from the GetPhysiqueBean
         * that loading returns.
         */
        void updatePhysique(Map<String, String> params, final HttpCallback<UpdatePhysiqueBean> errorCallback);

    }

    public interface View2 extends UserView {

        void onPhysiqueLoaded(GetPhysiqueBean bean);

        void onPhysiqueUpdated(UpdatePhysiqueBean bean);

    }

    public interface Presenter extends ViewMarker {

        void requestUpdatePhysique(Map<String, String> params);

        void requestPhysique(Map<String, String> params);

    }
}
