/*
 * Address data moves through three nested interfaces: Fetch reads it into a DataBean through
 * HttpManager.ResultCallback, Submit saves it from a parameter map, and Callback2 receives a
 * DataBean in onAddress.
 */
package com.dralerex.drasalor.android.module_mine.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;

import java.util.Map;

public class AddressContract {

    public interface Fetch extends Refreshable {
        void fetchAddress(Context context, Map<String, String> params, HttpManager.ResultCallback<DataBean> callback);
    }

    public interface Submit extends ViewMarker {
        /**
         * Context comes last here but first in fetchAddress, so keep each order when implementing
         * or calling.
         */
        void saveAddress(Map<String, String> params, Context context);
    }

    public interface Callback2 extends UserView {
        void onAddress(DataBean data);
    }
}
