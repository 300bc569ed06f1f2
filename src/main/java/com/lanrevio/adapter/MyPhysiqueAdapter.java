/*
 * Binds each item's toString() text into a rounded label and highlights at most one selected row.
 * The selected row shows its icon and a top-to-bottom gradient on the label. Every other row hides
 * the icon and gets a flat colour resource. Selection lives in selectedPosition and changes only
 * through setSelectedPosition, which asks the list to rebind the old and new rows so convert
 * redraws both.
 */
package com.lanrevio.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanrevio.R;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;
import com.dralerex.drasalor.android.lib_common.widget.RoundViewDelegate;

import java.util.List;

public class MyPhysiqueAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> implements LoadMoreModule {
    /**
     * Adapter position of the highlighted row, or -1 when none is selected. convert compares it
     * with helper.getAdapterPosition(), which counts any header rows.
     */
    private int selectedPosition = -1;

    public MyPhysiqueAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        RoundTextView roundView = helper.getView(R.id.roundTextView);
        ImageView imageView = helper.getView(R.id.item_my_physique_iv);
        RoundViewDelegate delegate = roundView.getDelegate();
        if (helper.getAdapterPosition() == selectedPosition) {
            imageView.setVisibility(View.VISIBLE);
            delegate.setGradientOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
            delegate.setGradientColors(Color.parseColor("#7fe1e2"), Color.parseColor("#77e0bf"));
        } else {
            delegate.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_CED6DE));
            imageView.setVisibility(View.GONE);
        }
        helper.setText(R.id.roundTextView, item.toString());
    }

    public void setSelectedPosition(int position) {
        // Negative positions are ignored, so this method cannot clear the selection back to -1.
        if (position < 0) {
            return;
        }
        // The previous row is refreshed too, or it would keep its gradient; e.g. moving from 2 to
        // 5 notifies rows 2 and 5.
        if (selectedPosition != -1) {
            notifyItemChanged(selectedPosition);
        }
        notifyItemChanged(position);
        selectedPosition = position;
    }

}
