/*
 * Shows the title of each common-problem entry in a list row. The caller supplies the layout,
 * which must contain the problem_list_tv view.
 */
package com.dralerex.drasalor.android.module_mine.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralerex.drasalor.android.lib_common.bean.CommonProblemListBean;
import com.dralerex.drasalor.android.module_mine.R;

import java.util.List;

// 常见问题列表
public class CommonProblemListAdapter extends BaseQuickAdapter<CommonProblemListBean, CommonProblemListAdapter.MBaseViewHoler> implements LoadMoreModule {

    public CommonProblemListAdapter(int layoutResId, @Nullable List<CommonProblemListBean> datas) {
        super(layoutResId, datas);
    }

    @Override
    protected void convert(MBaseViewHoler baseViewHolder, final CommonProblemListBean problemList) {
        baseViewHolder.setText(R.id.problem_list_tv, problemList.getTitle());
        View line = baseViewHolder.getView(R.id.common_list_line);
    }


    /**
     * Adds nothing to BaseViewHolder; it only serves as the adapter's holder type argument.
     */
    public static class MBaseViewHoler extends BaseViewHolder {
        public MBaseViewHoler(View view) {
            super(view);
        }
    }
}
