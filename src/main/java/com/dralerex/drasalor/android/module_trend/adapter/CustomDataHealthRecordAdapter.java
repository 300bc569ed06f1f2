/*
 * Renders a list of strings as rounded labels and marks a label as selected when its 1-based row
 * number appears in a list of ids. Selected labels get a solid theme-color fill with white text.
 * Other labels get a one-pixel theme-color outline on a transparent fill, with theme-color text.
 */
package com.dralerex.drasalor.android.module_trend.adapter;

import android.graphics.Color;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;
import com.dralerex.drasalor.android.module_trend.R;

import java.util.List;

public class CustomDataHealthRecordAdapter extends BaseQuickAdapter<String, BaseViewHolder> implements LoadMoreModule {
    /**
     * Holds 1-based row numbers, not indexes; null means no row is selected.
     */
    private List<Integer> itemIds;
    private int themeColor;

    public CustomDataHealthRecordAdapter(int healthReportCard, @Nullable List<String> list, List<Integer> userDataIds) {
        super(healthReportCard, list);
        this.itemIds = userDataIds;

        themeColor = Color.parseColor("#FF4DC38F");
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.custom_data_tv, item);
        RoundTextView mRoundTextview = helper.getView(R.id.custom_data_tv);

        int position = helper.getLayoutPosition();

        if (isItemSelected(position)) {
            mRoundTextview.getDelegate().setBackgroundColor(themeColor);
            mRoundTextview.setTextColor(Color.WHITE);
        } else {
            mRoundTextview.getDelegate().setStrokeWidth(1);
            mRoundTextview.getDelegate().setBackgroundColor(Color.TRANSPARENT);
            mRoundTextview.getDelegate().setStrokeColor(themeColor);
            mRoundTextview.setTextColor(themeColor);
        }
    }

    /**
     * Scans the whole id list for position + 1, so with ids [1, 3] the rows at positions 0 and 2
     * are selected.
     */
    private boolean isItemSelected(int position) {
        if (itemIds == null) {
            return false;
        }
        for (Integer id : itemIds) {
            if (id == (position + 1)) {
                return true;
            }
        }

        return false;
    }

    public List<Integer> getItemIds() {
        return itemIds;
    }

    /**
     * Rows already on screen keep their old look until they are bound again, because convert reads
     * this list only while binding.
     */
    public void setItemIds(List<Integer> itemIds) {
        this.itemIds = itemIds;
    }
}
