/*
 * Binds punch records to rows showing the day number, the weight formatted by the unit converter,
 * the record's unit label and the formatted creation time. Taps on the swipe delete view and the
 * container, and long presses on the container, go to the adapter's listeners.
 */
package com.meltaren.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.meltaren.R;
import com.meltaren.bean.DataListBean;
import com.dralerex.drasalor.android.lib_common.base.UnitConverter;
import com.dralerex.drasalor.android.lib_common.utils.TimeFormatUtils;

import java.text.ParseException;

public class PunchListAdapter extends BaseQuickAdapter<DataListBean, BaseViewHolder> implements LoadMoreModule {

    public PunchListAdapter(int layoutResId) {
        super(layoutResId);
        addChildClickViewIds(
                R.id.swipe_delete_tv,
                R.id.punch_list_container);
        addChildLongClickViewIds(R.id.punch_list_container);

    }

    @Override
    protected void convert(BaseViewHolder helper, DataListBean dataListBean) {
        // The unit label comes from the record's own unitStr, not from the converter's symbol.
        // If createTimeStr fails to parse, the time text is left blank.
        helper.setText(R.id.punch_card_nub_tv, "" + dataListBean.getDay())
                .setText(R.id.punch_card_weight,UnitConverter.getInstance(getContext()).formatDoubleOne(dataListBean.getWeight()))
                .setText(R.id.punch_card_weight_lable_tv, dataListBean.getUnitStr());
        try {
            helper.setText(R.id.punch_card_time_tv, TimeFormatUtils.formatDateTime(dataListBean.getCreateTimeStr()));
        } catch (ParseException e) {
            helper.setText(R.id.punch_card_time_tv, "");
            e.printStackTrace();
        }
    }


}
