/*
 * Builds the list of location choices for a reverse-geocode result. It may insert a city entry,
 * then appends the result's POIs converted to DrasalorPoiBean, dropping any POI whose name matches
 * the current location. Finally it sorts the whole list by type, with selected entries first
 * within each type.
 */
package com.dralerex.drasalor.android.moudle_community.model;

import android.text.TextUtils;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.dralerex.drasalor.android.lib_common.base.BaseModel;
import com.dralerex.drasalor.android.lib_common.bean.DrasalorPoiBean;
import com.dralerex.drasalor.android.moudle_community.contract.LocationPickContract;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiListPresenter extends BaseModel implements LocationPickContract.LocationPickModel {

    /**
     * PoiItem转BodivisPoiBean，跳过与initPoi同名的项
     */
    private List<DrasalorPoiBean> convertPoiItems(DrasalorPoiBean initPoi, List<PoiItem> poiItems, String cityName) {
        List<DrasalorPoiBean> poiItemList = new ArrayList<>();
        for (PoiItem poiItem : poiItems) {
            // The name comes from PoiItem.toString(), the same text compared against initPoi
            // below.
            DrasalorPoiBean locationPoiBean = new DrasalorPoiBean(1, 2, poiItem.toString());
            locationPoiBean.setCityName(cityName);
            locationPoiBean.setLocationDetail(poiItem.getSnippet());
            if (initPoi != null) {
                // TextUtils.equals counts two nulls as equal, so an initPoi with a null name also
                // drops POIs whose toString() is null.
                if (TextUtils.equals(initPoi.getName(), poiItem.toString())) {
                    continue;
                }
            }
            poiItemList.add(locationPoiBean);
        }
        return poiItemList;
    }

    @Override
    public List<DrasalorPoiBean> matchPoiList(List<DrasalorPoiBean> initPoiList, boolean isOnlyCitySearch, RegeocodeAddress res, DrasalorPoiBean locationPoi) {
        List<PoiItem> poiItems = res.getPois();
        String cityName = res.getCity();
        // Adds the city entry only when the search is not city-only and a city name came back; an
        // empty city adds nothing.
        if (!isOnlyCitySearch&&!TextUtils.isEmpty(cityName)){
            DrasalorPoiBean drasalorPoiBean = new DrasalorPoiBean(1, 1, cityName);
            drasalorPoiBean.setLocationDetail("当前位置");
            // Inserting at index 1 needs at least one entry already in initPoiList, or List.add
            // throws IndexOutOfBoundsException. The caller's list is mutated and returned.
            initPoiList.add(1, drasalorPoiBean);

        }
        initPoiList.addAll(convertPoiItems(locationPoi, poiItems,cityName));
        // Collections.sort is stable, so entries that compare equal keep insertion order. For
        // example, types [1 unselected, 1 selected, 2] sort to [1 selected, 1 unselected, 2].
        Collections.sort(initPoiList, new Comparator<DrasalorPoiBean>() {
            @Override
            public int compare(DrasalorPoiBean o1, DrasalorPoiBean o2) {
                int result = o1.getType() - o2.getType();
                if (result == 0) {
                    boolean result1 = o2.isSelect();
                    // On a type tie, if o1 is selected and o2 is not the result is -1, which puts
                    // o1 first.
                    result = result1 == o1.isSelect() ? 0 : (result1? 1 : -1);
                }
                return result;
            }
        });

        return initPoiList;
    }
}
