/*
 * Defines flag operations whose inputs are untyped Objects rather than string maps: the model
 * exposes two calls that report a FlagBean through an HttpCallback, the view has two methods that
 * receive a FlagBean, and the presenter has two single-argument entry points.
 */
package com.gardelia.contract;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.FlagBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

public class FlagContract {

    public interface FlagModel extends Refreshable {

        void uploadFlag(Object param, final HttpCallback<FlagBean> flagCallback);

        void updateFlag(Object param, final HttpCallback<FlagBean> flagCallback);
    }

    public interface FlagView extends UserView {

        void showFlagSaved(FlagBean data);

        void showFlagUpdated(FlagBean data);
    }

    public interface FlagPresenter extends ViewMarker {
        void submitFlag(Object param);

        void deleteFlag(Object param);
    }
}
