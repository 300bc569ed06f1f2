/*
 * Binds cycle records to rows showing a descending number, the total days, and the start and end
 * times. Swipe-to-delete is enabled only when the record's delete flag is set. Days and end time
 * are shown only for type 1 records; other types show --.
 */
package com.meltaren.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.meltaren.R;
import com.meltaren.bean.RecentCycleVoBean;
import com.dralerex.drasalor.android.lib_common.utils.TimeFormatUtils;
import com.dralerex.drasalor.android.lib_common.widget.SwipeItemLayout;

import java.text.ParseException;

public class PunchCycleListAdapter extends BaseQuickAdapter<RecentCycleVoBean, BaseViewHolder> implements LoadMoreModule {

    public PunchCycleListAdapter(int layoutResId) {
        super(layoutResId);
        addChildClickViewIds(
                R.id.swipe_delete_tv,
                R.id.punch_list_container);
        addChildLongClickViewIds(R.id.punch_list_container);

    }

    @Override
    protected void convert(BaseViewHolder helper, RecentCycleVoBean dataListBean) {
        SwipeItemLayout slPunchListItem = helper.getView(R.id.item_food_swipe);
        slPunchListItem.setSwipeEnable(dataListBean.isDeleteFlag());
        // The placeholders are written first, so any time not set before a parse failure still
        // shows --.
        helper.setText(R.id.item_punch_cycle_start_time, "开始：--")
                .setText(R.id.item_punch_cycle_end_time, "结束：--");
        try {
            // Numbers count down from the list size, so in a five-item list the first row shows 5
            // and the last shows 1. The chain runs left to right, so a failed start time still
            // leaves the number and days set.
            helper.setText(R.id.item_punch_cycle_nub_tv, "" + (getData().size() - helper.getAdapterPosition()))
                    .setText(R.id.item_punch_cycle_total_days, dataListBean.getType() == 1 ? ("" + dataListBean.getDays()) : "--")
                    .setText(R.id.item_punch_cycle_start_time, "开始：" + TimeFormatUtils.formatDateTime(dataListBean.getStartTime()))
                    .setText(R.id.item_punch_cycle_end_time, "结束：" + (dataListBean.getType() == 1 ? ("" + TimeFormatUtils.formatDateTime(dataListBean.getEndTime())) : "--"));
        } catch (ParseException e) {
            e.printStackTrace();
        }


    }


}
