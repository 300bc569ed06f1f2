/*
 * Favorites move through three nested interfaces. Fetch loads favorites, one favorite's detail,
 * groups, a count, a status and items. Submit adds, removes and moves favorites and creates,
 * renames and deletes groups. Callback2 has one DataBean receiver for each Submit action, named
 * after it.
 */
package com.dralerex.drasalor.android.module_mine.contract;

import android.content.Context;

import com.dralerex.drasalor.android.lib_common.base.Refreshable;
import com.dralerex.drasalor.android.lib_common.base.UserView;
import com.dralerex.drasalor.android.lib_common.base.ViewMarker;
import com.dralerex.drasalor.android.lib_common.bean.DataBean;
import com.dralerex.drasalor.android.lib_common.http.HttpCallback;
import com.dralerex.drasalor.android.lib_common.http.HttpManager;

import java.util.Map;

/**
 * Mixes both callback styles: most fetches use HttpCallback with no Context, but
 * fetchFavoriteCount takes a Context and a ResultCallback.
 */
public class FavoriteContract {

    public interface Fetch extends Refreshable {

        void loadFavorites(Map<String, String> params, HttpCallback<DataBean> callback);
        void loadFavoriteDetail(Map<String, String> params, HttpCallback<DataBean> callback);
        void loadFavoriteGroups(Map<String, String> params, HttpCallback<DataBean> callback);
        /**
         * The only fetch here with a Context, placed first, and with HttpManager.ResultCallback
         * instead of HttpCallback.
         */
        void fetchFavoriteCount(Context context, Map<String, String> params, HttpManager.ResultCallback<DataBean> callback);
        /**
         * loadFavoriteStatus and loadFavoriteItems use the HttpCallback form, so a caller moving
         * code from fetchFavoriteCount must drop the Context and change the callback type.
         */
        void loadFavoriteStatus(Map<String, String> params, HttpCallback<DataBean> callback);
        void loadFavoriteItems(Map<String, String> params, HttpCallback<DataBean> callback);
    }

    public interface Submit extends ViewMarker {

        void addFavorite(Map<String, String> params);
        void removeFavorite(Map<String, String> params);
        void createFavoriteGroup(Map<String, String> params);
        /**
         * moveFavorite is the only Submit method here that takes a Context, and it places it after
         * the map.
         */
        void moveFavorite(Map<String, String> params, Context context);
        void renameFavoriteGroup(Map<String, String> params);
        void deleteFavoriteGroup(Map<String, String> params);
    }

    public interface Callback2 extends UserView {

        void onFavoriteAdded(DataBean data);
        void onFavoriteRemoved(DataBean data);
        void onGroupCreated(DataBean data);
        void onFavoriteMoved(DataBean data);
        void onGroupRenamed(DataBean data);
        void onGroupDeleted(DataBean data);
    }
}
