/*
 * Shows physique detail entries with a vertical line whose colour alternates by data position.
 * Content containing the bullet ● is split, and each non-blank segment becomes a new TextView with
 * a small circle drawable on its left, added to a LinearLayout. Content without a bullet goes
 * straight into a single text view. The title is set in both cases.
 */
package com.lanrevio.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanrevio.R;
import com.dralerex.drasalor.android.lib_common.bean.PhysiqueBean;
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils;
import com.dralerex.drasalor.android.lib_common.widget.VerticalLine;

import java.util.List;

public class PhysiqueItemDetailAdapter extends BaseQuickAdapter<PhysiqueBean,BaseViewHolder> implements LoadMoreModule {

    public PhysiqueItemDetailAdapter(int layoutResId, @Nullable List<PhysiqueBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, PhysiqueBean item) {
        final VerticalLine iv = helper.getView(R.id.vertical_line);
        // Subtracting header rows starts the alternation at data index 0, so the first data row
        // gets the first colour whatever headers exist.
        int index = helper.getAdapterPosition() - getHeaderLayoutCount();
        if (index % 2 == 0){
            iv.setLineColor(Color.parseColor("#92baf9"));
        }else {
            iv.setLineColor(Color.parseColor("#f3b9ac"));
        }
        String content = item.getContent();
        if (content.contains("●")){
            String[] contents = content.split("●");
            LinearLayout llItem = helper.getView(R.id.item_physique_detail_ll);
            // Rows are recycled, so text views added during an earlier bind are removed before new
            // ones are added.
            llItem.removeAllViews();
            for(int i=0;i<contents.length;i++){
                // Blank segments are skipped, such as the empty one produced before a leading
                // bullet.
                if (EmptyUtils.isEmpty(contents[i].trim())){
                    continue;
                }
                TextView textView = new TextView(getContext());
                textView.setText(contents[i].trim());
                textView.setTextColor(Color.parseColor("#7e849d"));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getContext().getResources().getDimensionPixelSize(R.dimen.sp_15));
                textView.setLineSpacing(getContext().getResources().getDimension(R.dimen.dp_6),1);

                Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.bg_physique_detail_circle);
                // setCompoundDrawables draws using the drawable's existing bounds, so they are set
                // here to a 6dp square first.
                drawable.setBounds(0,0,getContext().getResources().getDimensionPixelOffset(R.dimen.dp_6),getContext().getResources().getDimensionPixelOffset(R.dimen.dp_6));
                textView.setCompoundDrawables(drawable,null,null,null);
                textView.setCompoundDrawablePadding(getContext().getResources().getDimensionPixelOffset(R.dimen.dp_10));
                llItem.addView(textView);
                // Every segment except index 1 gets a top margin. For "●A●B" the split gives ["",
                // "A", "B"]: index 0 is skipped, A at index 1 sits flush, and B gets the margin.
                if (i != 1){
                    // getLayoutParams returns the parent's params only after addView, so this step
                    // must follow it.
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
                    params.topMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_16);
                }
            }
            helper.setText(R.id.item_physique_name_tv,item.getTitle());
        }else {
            helper.setText(R.id.item_physique_detail_tv,item.getContent()).setText(R.id.item_physique_name_tv,item.getTitle());
        }
    }
}
