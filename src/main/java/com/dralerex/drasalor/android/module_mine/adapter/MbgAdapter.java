/*
 * Binds a list of body girth measurements for one dimension as a single rounded card. Each row
 * shows the HH:mm time, the dimension name and the value to one decimal place. The name is
 * resolved once in the constructor from dimenType, so every row shares it. Corners and dividers
 * depend on the row's place among the data rows: the first row gets rounded top corners, and the
 * last gets rounded bottom corners and no divider.
 */
package com.dralerex.drasalor.android.module_mine.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralerex.drasalor.android.lib_common.utils.TimeFormatUtils;
import com.dralerex.drasalor.android.lib_common.widget.RoundConstraintLayout;
import com.dralerex.drasalor.android.module_mine.R;
import com.dralerex.drasalor.android.module_mine.BodyDimenHelper;
import com.dralerex.drasalor.android.module_mine.bean.MbgBean;

import java.util.List;

public class MbgAdapter extends BaseQuickAdapter<MbgBean.Data, BaseViewHolder>
        implements LoadMoreModule {
    private BodyDimenHelper valueFormatter = new BodyDimenHelper();
    private String title;


    public MbgAdapter(@Nullable List<MbgBean.Data> data, int dimenType) {
        super(R.layout.item_mbg_layout, data);
        title = valueFormatter.getDimenName(dimenType);
    }

    @Override
    protected void convert(BaseViewHolder helper, MbgBean.Data item) {
        helper.setText(R.id.tv_time, TimeFormatUtils.formatTime(item.getCreateTime(), "HH:mm"));
        helper.setText(R.id.tv_name, title);
        helper.setText(R.id.tv_value, valueFormatter.formatOneDecimal(item.getBodyGirthVal()));
        RoundConstraintLayout layout = helper.getView(R.id.rcl_content);
        // Header rows are subtracted so that position 0 is the first data item even when a header
        // is added.
        int position = helper.getAdapterPosition() - getHeaderLayoutCount();
        // Each corner is set in both branches because a recycled layout keeps the corners from its
        // previous row.
        if (position == 0) {
            layout.getDelegate().setCornerRadiusTL(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_5));
            layout.getDelegate().setCornerRadiusTR(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_5));
        } else {
            layout.getDelegate().setCornerRadiusTL(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_0));
            layout.getDelegate().setCornerRadiusTR(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_0));

        }
        // With one item, position 0 is also the last index, so that row gets all four corners
        // rounded and no divider.
        if (position == getData().size() - 1) {
            helper.getView(R.id.line).setVisibility(View.GONE);
            layout.getDelegate().setCornerRadiusBL(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_5));
            layout.getDelegate().setCornerRadiusBR(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_5));
        } else {
            helper.getView(R.id.line).setVisibility(View.VISIBLE);
            layout.getDelegate().setCornerRadiusBL(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_0));
            layout.getDelegate().setCornerRadiusBR(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_0));

        }
    }
}
