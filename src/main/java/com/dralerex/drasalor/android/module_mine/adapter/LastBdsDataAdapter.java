/*
 * Binds rows of the latest body data, each with an icon resource, a name and a value. A value of
 * "--" hides the unit label, and the divider under the last row is hidden so the list ends without
 * a line.
 */
package com.dralerex.drasalor.android.module_mine.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralerex.drasalor.android.module_mine.R;
import com.dralerex.drasalor.android.module_mine.bean.NewBasDataBean;

import java.util.List;

public class LastBdsDataAdapter extends BaseQuickAdapter<NewBasDataBean, BaseViewHolder> implements LoadMoreModule {
    public LastBdsDataAdapter(@Nullable List<NewBasDataBean> data) {
        super(R.layout.item_newest_bdm_data_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewBasDataBean item) {
        helper.setImageResource(R.id.iv_icon, item.getIcon());
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_value, item.getValue());
        // TextUtils.equals is null-safe, so a null value does not count as "--" and the unit stays
        // visible.
        if (TextUtils.equals(item.getValue(), "--")) {
            helper.getView(R.id.tv_unit1).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.tv_unit1).setVisibility(View.VISIBLE);
        }
        int position = helper.getAdapterPosition();
        // Both branches set visibility because recycled views keep their previous state.
        if (getData() != null && position == getData().size() - 1) {
            helper.getView(R.id.line).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.line).setVisibility(View.VISIBLE);
        }

    }
}
