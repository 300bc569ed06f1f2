/*
 * Lists downloaded offline-map cities. On each bind a CityDownloadController is built from the
 * row's download button, status text, the city, the context and the OfflineMapManager given to the
 * constructor, and its updateView is called. Clicks on the city container, delete button and
 * right-hand button go to the adapter's child click listener.
 */
package com.gardelia.adapter;

import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gardelia.R;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;
import com.dralerex.drasalor.android.lib_common.widget.SwipeItemLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapDownloadedAdapter extends BaseQuickAdapter<OfflineMapCity, BaseViewHolder> implements LoadMoreModule {
    private final Map<SwipeItemLayout, Boolean> swipeStates;
    private int position;
    private OfflineMapManager offlineMapManager;
    public MapDownloadedAdapter(int layoutResId, @Nullable List<OfflineMapCity> data, OfflineMapManager amapManager) {
        super(layoutResId, data);
        offlineMapManager = amapManager;
        swipeStates = new HashMap<>();
        addChildClickViewIds(R.id.city_container,R.id.delete_tv,R.id.header_city_right_tv);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, OfflineMapCity cityBean) {
        // The container background is reset to white on every bind, so recycled rows start from
        // the same state.
        baseViewHolder.getView(R.id.city_container).setBackgroundColor(Color.WHITE);
        RoundTextView tvDownload = baseViewHolder.getView(R.id.header_city_right_tv);
        TextView tvStatus = baseViewHolder.getView(R.id.header_city_tv);
        // A new controller is created per bind over the current row's views and city, so no
        // controller is reused across rows.
        CityDownloadController controller = new CityDownloadController(tvDownload, tvStatus, cityBean, getContext(), offlineMapManager);
        controller.updateView();
        baseViewHolder.setText(R.id.city_name_tv, cityBean.getCity());
    }
}
