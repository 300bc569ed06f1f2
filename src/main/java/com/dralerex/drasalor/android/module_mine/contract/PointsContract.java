/*
 * Points move through three nested interfaces: Fetch reads points and points history into a
 * DataBean through HttpManager.ResultCallback, Submit exchanges points or signs in, and Callback2
 * receives results in onPoints and onSignIn.
 */
package com.dralerex.drasalor.android.module_mine.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;

import java.util.Map;

public class PointsContract {

    public interface Fetch extends Refreshable {
        void fetchPoints(Context context, Map<String, String> params, HttpManager.ResultCallback<DataBean> callback);
        void fetchPointsHistory(Context context, Map<String, String> params, HttpManager.ResultCallback<DataBean> callback);
    }

    public interface Submit extends ViewMarker {
        void exchangePoints(Map<String, String> params, Context context);
        /**
         * signIn sits with exchangePoints in Submit and, like it, takes the map first and the
         * Context last and returns nothing.
         */
        void signIn(Map<String, String> params, Context context);
    }

    public interface Callback2 extends UserView {
        void onPoints(DataBean data);
        void onSignIn(DataBean data);
    }
}
