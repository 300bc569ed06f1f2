/*
 * Declares the model, view and presenter roles for fetching a user's constitution data: the
 * presenter asks, the model loads it through an HttpCallback, and the view receives the resulting
 * GetUserConstitutionBean.
 */
package com.lanrevio.view.contract;

import com.lanrevio.bean.GetUserConstitutionBean;
import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.Map;

public class UserConstitutionContract {
    public interface Model extends Refreshable {

        /**
         * The callback receives both outcomes, failure and success.
         */
        void loadUserConstitution(Map<String, String> params, final HttpCallback<GetUserConstitutionBean> errorCallback);
    }

    public interface View2 extends UserView {

        void onUserConstitutionLoaded(GetUserConstitutionBean bean);
    }

    public interface Presenter extends ViewMarker {

        void requestUserConstitution(Map<String, String> params);
    }
}
