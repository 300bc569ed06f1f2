/*
 * Binds body-girth records into list rows and joins consecutive rows that share the same record
 * date into one card. The first row of a date run shows the date label and rounds its top corners.
 * The last row of the run hides its divider and rounds its bottom corners. Each row finds its
 * neighbours in getData(), so records with equal dates must be next to each other for grouping to
 * happen. Every branch sets both the visibility and the corner radii, because recycled views keep
 * whatever the last bind left on them.
 */
package com.dralerex.drasalor.android.module_mine.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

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

/**
 * 身体围度数据列表
 */
public class BodyDataAdapter extends BaseQuickAdapter<MbgBean.Data, BaseViewHolder> implements LoadMoreModule {

    /**
     * One formatter instance is shared by all rows; it turns the girth type into a display name
     * and the girth value into a one-decimal string.
     */
    private BodyDimenHelper girthFormatter = new BodyDimenHelper();

    public BodyDataAdapter(@Nullable List<MbgBean.Data> datas) {
        super(R.layout.item_canlendar_body_data_layout, datas);

        // Taps on the delete view and long presses on the swipe layout reach the caller through
        // the adapter's child click listeners, not through this class.
        addChildClickViewIds(R.id.tv_delete);
        addChildLongClickViewIds(R.id.item_swipe_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, MbgBean.Data data) {

        holder.setText(R.id.tv_time, TimeFormatUtils.formatTime(data.getCreateTime(), "HH:mm"));
        holder.setText(R.id.tv_name, girthFormatter.getDimenName(data.getBodyGirthType()));
        holder.setText(R.id.tv_value, girthFormatter.formatOneDecimal(data.getBodyGirthVal()));

        String currentTime = data.getRecordDate();
        // Shows the record date from its sixth character on, so getRecordDate() must be non-null
        // and at least five characters long, or substring throws.
        holder.setText(R.id.tv_date, currentTime.substring(5, currentTime.length()));

        TextView tvDate = holder.getView(R.id.tv_date);

        RoundConstraintLayout rootLayout = holder.getView(R.id.rcl_content);


        // The header count is subtracted so that position indexes getData() directly instead of
        // the adapter's full item range.
        int position = holder.getAdapterPosition() - getHeaderLayoutCount();
        String nextTime = "";

        // For the last record nextTime stays empty, so the check below treats that record as the
        // end of its date run.
        if (position != (getData().size() - 1)) {
            nextTime = getData().get(position + 1).getRecordDate();
        }

        // Worked example with dates A, A, B. Row 0 shows its date with rounded top corners. Row 1
        // matches row 0, so its date is hidden and its top corners are square. Row 2 differs from
        // row 1, so its date shows again with rounded top corners.
        if (position == 0) {
            tvDate.setVisibility(View.VISIBLE);
            rootLayout.getDelegate().setCornerRadiusTL(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_5));
            rootLayout.getDelegate().setCornerRadiusTR(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_5));
        } else {
            if (TextUtils.equals(currentTime, getData().get(position - 1).getRecordDate())) {
                tvDate.setVisibility(View.GONE);
                rootLayout.getDelegate().setCornerRadiusTL(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_0));
                rootLayout.getDelegate().setCornerRadiusTR(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_0));
            } else {
                tvDate.setVisibility(View.VISIBLE);
                rootLayout.getDelegate().setCornerRadiusTL(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_5));
                rootLayout.getDelegate().setCornerRadiusTR(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_5));
            }
        }

        // Continuing A, A, B: row 0's next date is A, so its divider shows and its bottom is
        // square. Row 1's next date is B, and row 2 is last, so both hide the divider and round
        // the bottom.
        if (!TextUtils.equals(currentTime, nextTime)) {
            holder.getView(R.id.line).setVisibility(View.GONE);


            rootLayout.getDelegate().setCornerRadiusBL(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_5));
            rootLayout.getDelegate().setCornerRadiusBR(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_5));
        } else {
            holder.getView(R.id.line).setVisibility(View.VISIBLE);


            rootLayout.getDelegate().setCornerRadiusBL(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_0));
            rootLayout.getDelegate().setCornerRadiusBR(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_0));
        }
    }
}
