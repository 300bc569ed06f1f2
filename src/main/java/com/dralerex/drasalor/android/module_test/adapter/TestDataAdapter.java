/*
 * Binds a list of TestDataBean items to list rows through the BaseQuickAdapter library, with
 * load-more support from LoadMoreModule. For each row the library calls convert, which passes the
 * item's result, label, drawable, centering flag and bottom value to the row's TestTextView in one
 * call.
 */
package com.dralerex.drasalor.android.module_test.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralerex.drasalor.android.lib_common.bean.TestDataBean;
import com.dralerex.drasalor.android.lib_common.widget.TestTextView;
import com.dralerex.drasalor.android.module_test.R;

import java.util.List;

public class TestDataAdapter extends BaseQuickAdapter<TestDataBean, TestDataAdapter.MBaseViewHoler> implements LoadMoreModule {

    /**
     * layoutResId is the row layout, and it must contain a TestTextView with id item_test_data_tt
     * or convert cannot find its view; data may be null.
     */
    public TestDataAdapter(int layoutResId, @Nullable List<TestDataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(MBaseViewHoler helper, TestDataBean item) {
        TestTextView testTextView = helper.getView(R.id.item_test_data_tt);
        testTextView.setResultWithDrawableAndBottom(item.getResult(), item.getLable(), item.getRightDrawable(), item.isCenter(),
                item.getBottom());
    }

    /**
     * Kept public and static with a single View constructor, which is the shape the adapter
     * library needs to create holders of this type for each row.
     */
    public static class MBaseViewHoler extends BaseViewHolder {
        public MBaseViewHoler(View view) {
            super(view);
        }
    }
}
