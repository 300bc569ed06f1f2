/*
 * Shows a two-level, expandable list of provinces and their cities for offline-map downloads.
 * BaseNodeAdapter flattens ProvinceNode and CityNode into rows, and getItemType maps each node to
 * the provider that has the matching view type and layout. Binding a city row records its adapter
 * position under the city name in cityPositions. refreshCity then redraws only the rows for a
 * named city. Tapping a province row expands or collapses its children.
 */
package com.gardelia.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gardelia.R;
import com.tencent.mars.xlog.LogUtils;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class MapListAdapter extends BaseNodeAdapter implements LoadMoreModule {
    /**
     * These constants must match both getItemType's return values and each provider's
     * getItemViewType. A node of any other class gets -1, which has no provider.
     */
    public static final int TYPE_CITY=1;
    public static final int TYPE_PROVINCE=2;
    private Drawable drawable;
    private RoundTextView headerCityRightView;
    private TextView headerCityView;
    private OfflineMapManager offlineMapManager;

    /**
     * Maps a city name to every adapter position where a row for that city was bound.
     * CityItemProvider.convert fills it and refreshCity reads it.
     */
    private Map<String, List<Integer>> cityPositions;


    public MapListAdapter(ArrayList<BaseNode> data, OfflineMapManager amapManager) {
        super(data);
        addFullSpanNodeProvider(new ProvinceItemProvider());
        addFullSpanNodeProvider(new CityItemProvider());
        offlineMapManager = amapManager;
        cityPositions = new HashMap<>();
    }

    @Override
    protected int getItemType(@NotNull List<? extends BaseNode> data, int position) {
        BaseNode node = data.get(position);
        if(node instanceof ProvinceNode)return TYPE_PROVINCE;
        if(node instanceof CityNode)return TYPE_CITY;
        return -1;
    }


    /**
     * Calls notifyItemChanged for each position recorded for the name, which rebinds those rows
     * and reruns their controllers. A name with no bound row does nothing.
     */
    public void refreshCity(int status, int completeCode, String name) {
        if(cityPositions != null) {
            List<Integer> positions = cityPositions.get(name);
            if (!EmptyUtils.isEmpty(positions)) {
                for (Integer position : positions) {
                    notifyItemChanged(position);
                }
            }
        }
    }

    private class CityItemProvider extends BaseNodeProvider{
        @Override
        public int getItemViewType() {
            return TYPE_CITY;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_city_layout;
        }

        @Override
        public void convert(@NotNull BaseViewHolder baseViewHolder, BaseNode baseNode) {
            final CityNode cityNode = (CityNode)baseNode;
            OfflineMapCity offlineMapCity = cityNode.getOfflineMapCity();
            int position = baseViewHolder.getAdapterPosition();

            // A negative position means the holder is not attached to the adapter. Binding stops
            // here, as it does for a node with no city.
            if(position<0||offlineMapCity==null)return;

            String city = offlineMapCity.getCity();
            List<Integer> positions = cityPositions.get(city);

            // The first bind of a city creates its list. Later binds add a position only if it is
            // new, so repeated rebinds of one row store it once.
            if(EmptyUtils.isEmpty(positions)){
                positions = new ArrayList<>();
                positions.add(position);
                cityPositions.put(city, positions);
            }else{
                if(!positions.contains(position)) {
                    positions.add(position);
                    cityPositions.put(city, positions);
                }
            }

            RoundTextView rightView = baseViewHolder.getView(R.id.header_city_right_tv);
            TextView cityView = baseViewHolder.getView(R.id.header_city_tv);
            // These fields are shared by all city rows, so they always hold the views of the row
            // bound most recently.
            headerCityRightView = rightView;
            headerCityView = cityView;

            baseViewHolder.setText(R.id.city_name_tv,city);
            LogUtils.d("adapterPosition",position);
            CityDownloadController controller = new CityDownloadController(headerCityRightView, headerCityView, offlineMapCity, getContext(), offlineMapManager);
            controller.updateView();

        }
    }

    private class ProvinceItemProvider extends BaseNodeProvider{

        @Override
        public int getItemViewType() {
            return TYPE_PROVINCE;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_province_layout;
        }

        @Override
        public void convert(@NotNull final BaseViewHolder baseViewHolder, BaseNode baseNode) {
            final ProvinceNode provinceNode = (ProvinceNode)baseNode;

            String provinceName = provinceNode.getProvince().getProvinceName();
            baseViewHolder.setText(R.id.province_name_tv,provinceName);


            ImageView image = baseViewHolder.getView(R.id.province_right_iv);

            // The arrow reflects the node's expanded state at bind time.
            if (provinceNode.isExpanded()) {
                GlideImageLoader.loadResNoCache(R.drawable.sport_city_map_btn_close,image);
            } else {
                GlideImageLoader.loadResNoCache(R.drawable.sport_city_map_btn_open,image);
            }
            // The listener is replaced on every bind. The position is read at click time because
            // expanding or collapsing other provinces can shift this row. A negative position
            // means the row has been detached, so the tap is ignored. expand and collapse run
            // without animation.
            baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = baseViewHolder.getAdapterPosition();
                    if (position < 0) {
                        return;
                    }
                    if (provinceNode.isExpanded()) {
                        MapListAdapter.this.collapse(position, false);
                    } else {
                        MapListAdapter.this.expand(position, false);
                    }
                }
            });
        }
    }
}
