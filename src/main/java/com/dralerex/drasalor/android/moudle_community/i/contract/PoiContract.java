package com.dralerex.drasalor.android.moudle_community.i.contract;

import android.content.Context;

import com.amap.api.services.core.PoiItem;
import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;

import java.util.List;

/**
 * Unlike the other contracts, the POI search takes keyword, city and search type as separate
 * strings. It returns a list of AMap PoiItem through a HttpCallback.
 */
public class PoiContract {

    public interface Model extends Refreshable {
        void searchPoi(Context context, String keyword, String city, String searchType, HttpCallback<List<PoiItem>> listener);
    }

    public interface View2 extends UserView {
        void onPoiFound(List<PoiItem> items);
    }

    public interface Presenter extends ViewMarker {
        void queryPoi(Context context, String keyword, String city, String searchType);
    }
}
