/*
 * Binds a list of OperateListBean items, showing only each item's title in a single text view.
 */
package com.dralerex.drasalor.android.module_mine.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralerex.drasalor.android.lib_common.bean.OperateListBean;
import com.dralerex.drasalor.android.module_mine.R;

import java.util.List;

public class OperateListAdapter extends BaseQuickAdapter<OperateListBean, OperateListAdapter.MBaseViewHoler>
        implements LoadMoreModule {
    public OperateListAdapter(int layoutResId, @Nullable List<OperateListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(MBaseViewHoler helper, OperateListBean item) {
        helper.setText(R.id.problem_list_tv, item.getTitle());
    }

    /**
     * Wraps BaseViewHolder without additions; as a public static nested class with a View
     * constructor, it serves as the adapter's holder type.
     */
    public static class MBaseViewHoler extends BaseViewHolder {
        public MBaseViewHoler(View view) {
            super(view);
        }
    }
}
