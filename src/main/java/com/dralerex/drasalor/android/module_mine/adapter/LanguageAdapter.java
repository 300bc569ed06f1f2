/*
 * Binds language choices, each row showing a name and a button that is green when its code equals
 * selectedCode and white with a dark border otherwise. setSelectedCode only stores the code, and
 * rows change color only when they are next bound, so the caller must trigger a rebind.
 * selectedPosition is set while the matching row is bound, so it is meaningful only after that row
 * has been bound.
 */
package com.dralerex.drasalor.android.module_mine.adapter;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralerex.drasalor.android.lib_common.bean.LanguageBean;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;
import com.dralerex.drasalor.android.module_mine.R;

import java.util.List;

public class LanguageAdapter extends BaseQuickAdapter<LanguageBean, BaseViewHolder>
        implements LoadMoreModule {
    /**
     * Defaults to 0, so a language whose code is 0 is highlighted before any code is set.
     */
    private int selectedCode;
    private int selectedPosition;

    public LanguageAdapter(int layoutResId, @Nullable List<LanguageBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LanguageBean item) {
        helper.setText(R.id.item_language_tv, item.getLanguageName());
        RoundTextView view = helper.getView(R.id.item_language_btn);
        if (item.getLanguageCode() == selectedCode) {
            selectedPosition = helper.getAdapterPosition();
            view.getDelegate().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_63D798));
            view.getDelegate().setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_63D798));
            view.getDelegate().setStrokeWidth(1);
        } else {
            view.getDelegate().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
            view.getDelegate().setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_333333));
            view.getDelegate().setStrokeWidth(1);
        }
    }

    public int getSelectedCode() {
        return selectedCode;
    }

    /**
     * Returns 0 if no matching row has been bound yet.
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedCode(int cod) {
        selectedCode = cod;
    }
}
