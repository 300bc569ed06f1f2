/*
 * Lists the girth dimension options shown in a dialog as one rounded column. The first row rounds
 * its top corners and shows its divider, and the last row rounds its bottom corners and hides its
 * divider. The row whose dimension type equals the type given to the constructor is drawn white
 * with darker text, and every other row is drawn grey.
 */
package com.dralerex.drasalor.android.module_mine.adapter;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralerex.drasalor.android.lib_common.widget.RoundLinearLayout;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;
import com.dralerex.drasalor.android.module_mine.R;
import com.dralerex.drasalor.android.module_mine.bean.DialogDimenBean;

import java.util.List;

public class BodyDimenDialogAdapter extends BaseQuickAdapter<DialogDimenBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * The currently selected dimension type; it is compared with each bean's getDimenType() to
     * choose the highlight.
     */
    private int dimenType = 1;

    public BodyDimenDialogAdapter(@Nullable List<DialogDimenBean> datas, int dimenType) {
        super(R.layout.item_dialog_dimen, datas);
        this.dimenType = dimenType;

    }

    @Override
    protected void convert(BaseViewHolder holder, DialogDimenBean data) {
        holder.setText(R.id.tv_dimen, data.getDimenName());
        RoundLinearLayout linearLayout = holder.getView(R.id.ll_root);
        RoundTextView dimen = holder.getView(R.id.tv_dimen);

        // The raw adapter position is used with no header offset, so index 0 is the first data row
        // only when the adapter has no header.
        int position = holder.getAdapterPosition();

        // With a single item, only this first-row branch runs, so that row gets rounded top
        // corners and a visible divider but no bottom rounding.
        if (position == 0) {
            linearLayout.getDelegate().setCornerRadiusTL(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_5));
            linearLayout.getDelegate().setCornerRadiusTR(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_5));


            dimen.getDelegate().setCornerRadiusTL(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_5));
            dimen.getDelegate().setCornerRadiusTR(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_5));

            holder.setVisible(R.id.line, true);

        } else if (position == getData().size() - 1) {
            linearLayout.getDelegate().setCornerRadiusBL(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_5));
            linearLayout.getDelegate().setCornerRadiusBR(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_5));

            dimen.getDelegate().setCornerRadiusBL(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_5));
            dimen.getDelegate().setCornerRadiusBR(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_5));

            holder.getView(R.id.line).setVisibility(View.GONE);

        }

        // Both colours are set in each branch so a recycled row that was highlighted before loses
        // its highlight when rebound to an unselected type.
        if (data.getDimenType() == dimenType) {
            dimen.getDelegate().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
            holder.setTextColor(R.id.tv_dimen, ContextCompat.getColor(getContext(), R.color.color_777777));
        } else {
            dimen.getDelegate().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_F6F6F6));
            holder.setTextColor(R.id.tv_dimen, ContextCompat.getColor(getContext(), R.color.color_999999));
        }
    }
}
