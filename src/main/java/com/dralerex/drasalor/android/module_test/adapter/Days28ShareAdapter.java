/*
 * Fills one row per check-in day with a day label, a date, a weight and a unit that is given once
 * at construction.
 */
package com.dralerex.drasalor.android.module_test.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.module_test.R;
import com.dralerex.drasalor.android.module_test.bean.ChecksItemBean;

import java.util.List;

public class Days28ShareAdapter extends BaseQuickAdapter<ChecksItemBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Unit text shared by every row, set only in the constructor.
     */
    private String unit;

    public Days28ShareAdapter(int layoutResId, @Nullable List<ChecksItemBean> data,String unitStr) {
        super(layoutResId, data);
        unit = unitStr;
    }


    @Override
    protected void convert(BaseViewHolder helper, ChecksItemBean item) {
        // The day number is inserted into the days28_share_day format string. When EmptyUtils
        // reports the weight empty, the value shows -- and the unit is blanked, so the placeholder
        // never carries a unit.
        helper.setText(R.id.days28_share_day_tv,String.format(getContext().getString(R.string.days28_share_day),item.getDays()))
        .setText(R.id.days28_share_time_tv,item.getDate())
        .setText(R.id.days28_share_value_tv,EmptyUtils.isEmpty(item.getWeight())?"--":item.getWeight())
        .setText(R.id.days28_share_unit_tv,EmptyUtils.isEmpty(item.getWeight())?"":unit);
    }
}
