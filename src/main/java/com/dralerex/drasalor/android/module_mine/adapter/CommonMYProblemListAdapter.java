/*
 * Binds each problem bean's title to problem_list_tv in the item layout passed in. Implementing
 * LoadMoreModule lets the BaseQuickAdapter load-more feature attach to this list.
 */
package com.dralerex.drasalor.android.module_mine.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralerex.drasalor.android.lib_common.bean.CommonProblemDeviceListListBean;
import com.dralerex.drasalor.android.module_mine.R;

import java.util.List;

// 母婴模式的常见问题列表
public class CommonMYProblemListAdapter extends BaseQuickAdapter<CommonProblemDeviceListListBean, CommonMYProblemListAdapter.MBaseViewHoler> implements LoadMoreModule {

    public CommonMYProblemListAdapter(int layoutResId, @Nullable List<CommonProblemDeviceListListBean> datas) {
        super(layoutResId, datas);
    }

    @Override
    protected void convert(MBaseViewHoler baseViewHolder, final CommonProblemDeviceListListBean problem) {
        baseViewHolder.setText(R.id.problem_list_tv, problem.getTitle());
    }

    /**
     * The adapter creates holders of this declared type from an item View, so the class stays
     * public and static and keeps this View constructor.
     */
    public static class MBaseViewHoler extends BaseViewHolder {
        public MBaseViewHoler(View view) {
            super(view);
        }
    }
}
