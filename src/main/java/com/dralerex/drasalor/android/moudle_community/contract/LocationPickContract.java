/*
 * Supports picking a location from nearby points of interest, with all three interfaces typed on
 * DrasalorPoiBean. Unlike the other contracts, the model is synchronous: matchPoiList returns a
 * list rather than using a callback. It takes a target list, a success flag, a RegeocodeAddress
 * and the current location point.
 */
package com.dralerex.drasalor.android.moudle_community.contract;

import android.content.Context;

import com.amap.api.services.geocoder.RegeocodeAddress;
import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DrasalorPoiBean;

import java.util.List;

public class LocationPickContract {
    public interface LocationPickModel extends Refreshable {
        List<DrasalorPoiBean> matchPoiList(List<DrasalorPoiBean> targetPoiList, boolean success, RegeocodeAddress regeocodeAddress, DrasalorPoiBean locationPoi);
    }

    public interface LocationPickPresenter extends ViewMarker {
        /**
         * Returns the POI list directly. requestCurrentLocation, by contrast, returns nothing and
         * takes no arguments.
         */
        List<DrasalorPoiBean> requestNearbyPois(Context context, DrasalorPoiBean locationPoi);

        void requestCurrentLocation();
    }

    public interface LocationPickView extends UserView {

        void onPoisLoaded(List<DrasalorPoiBean> currentPois);
    }
}
