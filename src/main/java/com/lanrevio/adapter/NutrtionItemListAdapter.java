/*
 * Shows each string as a title and a value by splitting it at its first colon.
 */
package com.lanrevio.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanrevio.R;

import java.util.List;

public class NutrtionItemListAdapter extends BaseQuickAdapter<String, BaseViewHolder> implements LoadMoreModule {

    public NutrtionItemListAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The item must contain ':', because indexOf returns -1 otherwise and substring(0, -1)
        // throws. E.g. "Protein:12g" gives title "Protein" and value "12g", and any later colons
        // stay in the value.
        int index = item.indexOf(":");
        String title = item.substring(0, index);
        String value = item.substring(index + 1, item.length());
        helper.setText(R.id.item_nutrtion_title, title)
                .setText(R.id.item_nutrtion_value, value);
    }
}
