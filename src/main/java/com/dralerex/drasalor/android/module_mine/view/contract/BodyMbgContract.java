/*
 * Declares a Model, Presenter and View2 interface covering three separate requests: remove, Mbg
 * and existing-data. Each request has a Model method taking a string parameter map and an
 * HttpCallback, a Presenter method taking the same map, and a View2 display method, linked by a
 * shared bean type.
 */
package com.dralerex.drasalor.android.module_mine.view.contract;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.module_mine.bean.ExistDataBean;
import com.dralerex.drasalor.android.module_mine.bean.MbgBean;
import com.dralerex.drasalor.android.module_mine.bean.RemoveBean;

import java.util.Map;

public class BodyMbgContract {
    public interface Model extends Refreshable {
        /**
         * RemoveBean links this request to removeDimen and showRemoveResult.
         */
        void requestRemove(Map<String, String> param, final HttpCallback<RemoveBean> calllback);

        /**
         * MbgBean links this request to loadMbg and showMbgResult.
         */
        void requestMbg(Map<String, String> param, final HttpCallback<MbgBean> calllback);

        /**
         * ExistDataBean links this request to checkExistData and showExistResult.
         */
        void requestExistData(Map<String, String> param, final HttpCallback<ExistDataBean> calllback);
    }

    public interface Presenter extends ViewMarker {
        void removeDimen(Map<String, String> param);

        void loadMbg(Map<String, String> param);

        void checkExistData(Map<String, String> param);
    }

    /**
     * Has one display method for each bean type the Model callbacks are typed to.
     */
    public interface View2 extends UserView {
        void showRemoveResult(RemoveBean data);

        void showMbgResult(MbgBean data);

        void showExistResult(ExistDataBean data);
    }
}
