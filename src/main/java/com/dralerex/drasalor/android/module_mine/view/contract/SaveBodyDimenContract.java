/*
 * Declares a Model, Presenter and View2 interface for a single save request. The Model sends a
 * string parameter map and answers through an HttpCallback typed to SaveBodyDimenBean, which
 * View2.showSaveResult receives.
 */
package com.dralerex.drasalor.android.module_mine.view.contract;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.module_mine.bean.SaveBodyDimenBean;

import java.util.Map;

public class SaveBodyDimenContract {
    public interface Model extends Refreshable {
        void requestSaveDimen(Map<String, String> param, final HttpCallback<SaveBodyDimenBean> callback);
    }

    public interface Presenter extends ViewMarker {
        /**
         * Accepts the same map shape that requestSaveDimen sends.
         */
        void saveDimen(Map<String, String> param);
    }

    public interface View2 extends UserView {
        void showSaveResult(SaveBodyDimenBean data);
    }
}
