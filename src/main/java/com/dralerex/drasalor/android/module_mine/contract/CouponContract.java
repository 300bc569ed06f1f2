/*
 * Coupons move through three nested interfaces: Fetch reads coupons into a DataBean through
 * HttpManager.ResultCallback, useCoupon in Submit acts on a parameter map, and Callback2 receives
 * coupon data in onCoupons.
 */
package com.dralerex.drasalor.android.module_mine.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;

import java.util.Map;

public class CouponContract {

    public interface Fetch extends Refreshable {
        void fetchCoupons(Context context, Map<String, String> params, HttpManager.ResultCallback<DataBean> callback);
    }

    public interface Submit extends ViewMarker {
        /**
         * Takes the map before the Context, the opposite of fetchCoupons, and returns nothing.
         */
        void useCoupon(Map<String, String> params, Context context);
    }

    public interface Callback2 extends UserView {
        void onCoupons(DataBean data);
    }
}
