/*
 * Shows each entry, itself a list of nutrient beans, as three title/name pairs in one row.
 */
package com.lanrevio.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanrevio.R;
import com.dralerex.drasalor.android.lib_common.bean.NutrientItemBean;

import java.util.List;

public class NutrientShowListAdapter extends BaseQuickAdapter<List<NutrientItemBean>, BaseViewHolder> {

    public NutrientShowListAdapter(int layoutResId, @Nullable List<List<NutrientItemBean>> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, List<NutrientItemBean> item) {
        item.toString();
        // Indices 0 to 2 are read directly, so each inner list must hold at least three beans or
        // get throws IndexOutOfBoundsException. Beans past the third are not shown.
        helper.setText(R.id.nutrient_title1, item.get(0).getTitle())
                .setText(R.id.nutrient_name1, item.get(0).getName())
                .setText(R.id.nutrient_title2, item.get(1).getTitle())
                .setText(R.id.nutrient_name2, item.get(1).getName())
                .setText(R.id.nutrient_title3, item.get(2).getTitle())
                .setText(R.id.nutrient_name3, item.get(2).getName());
    }
}
