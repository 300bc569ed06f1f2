/*
 * Shows search keywords one per row: each KeyWordBean's keyword goes into a text view, and a
 * separator view is toggled by the row's adapter position.
 */
package com.dralerex.drasalor.android.moudle_community.adapter.search;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralerex.drasalor.android.lib_common.bean.KeyWordBean;
import com.dralerex.drasalor.android.moudle_community.R;

import java.util.List;

public class SearchKeyWordAdapter extends BaseQuickAdapter<KeyWordBean, BaseViewHolder> implements LoadMoreModule {


    public SearchKeyWordAdapter(int layoutResId, @Nullable List<KeyWordBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, KeyWordBean item) {
        View are = helper.getView(R.id.item_keyword_list_line);
        helper.setText(R.id.item_keyword_list_tv,item.getKeyWord());
        // Row 0 hides the separator and every other row shows it; both branches set visibility
        // because a recycled holder keeps whatever its previous row left.
        if(helper.getAdapterPosition() == 0){
            are.setVisibility(View.GONE);
        }else{
            are.setVisibility(View.VISIBLE);
        }
    }
}
