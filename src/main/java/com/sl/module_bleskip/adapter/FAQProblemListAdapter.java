/*
 * Adapter that lists CommonProblemDeviceListListBean items with load-more support. Each row gets
 * the item's title in problem_list_tv, and the holder subclass adds nothing to BaseViewHolder.
 */
package com.sl.module_bleskip.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sl.module_bleskip.R;
import com.dralerex.drasalor.android.lib_common.bean.CommonProblemDeviceListListBean;

import java.util.List;

import javax.annotation.Nullable;

public class FAQProblemListAdapter extends BaseQuickAdapter<CommonProblemDeviceListListBean, FAQProblemListAdapter.MBaseViewHoler> implements LoadMoreModule {
    /**
     * The list may be null, as the annotation allows, and is passed unchanged to BaseQuickAdapter
     * together with the row layout id.
     */
    public FAQProblemListAdapter(int layoutResId, @Nullable List<CommonProblemDeviceListListBean> data) {
        super(layoutResId, data);
    }

    /**
     * An empty subclass that serves as the adapter's holder type parameter; it declares no fields
     * or view lookups of its own.
     */
    public static class MBaseViewHoler extends BaseViewHolder {
        public MBaseViewHoler(View itemView) {
            super(itemView);
        }
    }

    @Override
    protected void convert(MBaseViewHoler baseViewHolder, final CommonProblemDeviceListListBean item) {

        baseViewHolder.setText(R.id.problem_list_tv, item.getTitle());
        baseViewHolder.getView(R.id.common_list_line);
    }
}
