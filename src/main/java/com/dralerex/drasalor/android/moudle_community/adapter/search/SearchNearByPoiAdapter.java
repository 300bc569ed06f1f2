/*
 * Binds AMap search results (PoiItem) into list rows that show the place title and its address
 * snippet.
 */
package com.dralerex.drasalor.android.moudle_community.adapter.search;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralerex.drasalor.android.moudle_community.R;

import java.util.List;

/**
 * 搜索附近位置的结果列表：名称与详细地址
 */
public class SearchNearByPoiAdapter extends BaseQuickAdapter<PoiItem, BaseViewHolder> {

    public SearchNearByPoiAdapter(int layoutResId, @Nullable List<PoiItem> data) {
        super(layoutResId, data);
    }

    /**
     * Called by BaseQuickAdapter for each row. A null or empty snippet falls back to a placeholder
     * so the address line is never blank, and the select icon is always hidden in this list.
     */
    @Override
    protected void convert(BaseViewHolder helper, PoiItem item) {
        helper.setText(R.id.tv_name, item.getTitle());
        String location = item.getSnippet();
        if (TextUtils.isEmpty(location)) {
            location = "暂无具体位置信息";
        }
        helper.setText(R.id.tv_location, location);
        helper.setGone(R.id.iv_select, true);
    }
}
