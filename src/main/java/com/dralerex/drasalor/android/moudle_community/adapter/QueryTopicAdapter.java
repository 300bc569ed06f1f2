/*
 * Binds a load-more list of topics as text rows, hides the divider on the first row and greys out
 * topics that are already selected.
 */
package com.dralerex.drasalor.android.moudle_community.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralerex.drasalor.android.lib_common.bean.TopicListBean;
import com.dralerex.drasalor.android.moudle_community.R;

import java.util.List;

public class QueryTopicAdapter extends BaseQuickAdapter<TopicListBean, BaseViewHolder>
        implements LoadMoreModule {

    public QueryTopicAdapter(int layoutResId, @Nullable List<TopicListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicListBean item) {
        View lineView = helper.getView(R.id.item_keyword_list_line);
        TextView textView = helper.getView(R.id.item_keyword_list_tv);
        // The text comes as a CharSequence, so any spans it carries are shown by the TextView as
        // well.
        textView.setText(item.charSequence());
        // Position 0 is the only row without a divider.
        if (helper.getAdapterPosition() == 0) {
            lineView.setVisibility(View.GONE);
        } else {
            lineView.setVisibility(View.VISIBLE);

        }
        // The colour is set in both branches because recycled rows would otherwise keep the
        // previous item's colour.
        if (item.isSelected()) {
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));
        } else {
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
        }
    }
}
