/*
 * Lists places to choose as a location, with a check mark on selected ones. Type 0 items use a
 * single-line row, and type 1 items use a two-line row that adds the address. convert also records
 * the chosen place in selectedLocation, which callers can read or overwrite.
 */
package com.dralerex.drasalor.android.moudle_community.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralerex.drasalor.android.lib_common.bean.DrasalorPoiBean;
import com.dralerex.drasalor.android.moudle_community.R;

import java.util.List;

public class SelectLocationAdapter extends BaseMultiItemQuickAdapter<DrasalorPoiBean, BaseViewHolder> {

    private DrasalorPoiBean selectedLocation;

    public SelectLocationAdapter(@Nullable List<DrasalorPoiBean> data) {
        super(data);
        // These are the only two registered types, and the layout is picked from each item's type.
        addItemType(0, R.layout.item_select_location_single_line);
        addItemType(1, R.layout.item_select_location_multi_line);
    }

    @Override
    protected void convert(BaseViewHolder helper, DrasalorPoiBean item) {
        int type = helper.getItemViewType();
        switch (type) {
            case 0:
                helper.setText(R.id.tv_name, item.getName());
                helper.setVisible(R.id.iv_select, item.isSelect());
                // Only rows that are bound and selected update selectedLocation. Binding an
                // unselected row leaves it unchanged, so it holds the last selected item bound or
                // the value passed to setSelectedLocation.
                if (item.isSelect()) {
                    selectedLocation = item;
                }
                break;
            case 1:
                helper.setText(R.id.tv_name, item.getName());
                String location = item.getLocationDetail();
                // An empty detail shows fixed placeholder text instead of a blank second line.
                if (TextUtils.isEmpty(location)) {
                    location = "暂无具体位置信息";
                }
                helper.setText(R.id.tv_location, location);
                helper.setVisible(R.id.iv_select, item.isSelect());
                if (item.isSelect()) {
                    selectedLocation = item;
                }
                break;

            default:
                break;
        }
    }

    public DrasalorPoiBean getSelectedLocation() {
        return selectedLocation;
    }

    public void setSelectedLocation(DrasalorPoiBean selectedDrasalorPoiBean) {
        this.selectedLocation = selectedDrasalorPoiBean;
    }
}
