/*
 * Binds a "more reading" list of similar items, each row showing a title with a separator line
 * above it. The first data row hides that line because nothing precedes it.
 */
package com.dralerex.drasalor.android.moudle_community.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralerex.drasalor.android.lib_common.bean.SimilarListBean;
import com.dralerex.drasalor.android.moudle_community.R;

import java.util.List;

/**
 * 更多阅读
 */
public class DynamicInfoReadAdapter extends BaseQuickAdapter<SimilarListBean, BaseViewHolder> implements LoadMoreModule {


    public DynamicInfoReadAdapter(int layoutResId, @Nullable List<SimilarListBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, SimilarListBean item) {
        View line = helper.getView(R.id.dynamic_info_more_read_line);
        // Adapter position minus header views gives the data index; only index 0 hides the line.
        if (helper.getAdapterPosition()-getHeaderLayoutCount() == 0){
            line.setVisibility(View.GONE);
        }else{
            line.setVisibility(View.VISIBLE);
        }
       helper.setText(R.id.dynamic_info_more_read_title,item.getTitle());

    }


}
