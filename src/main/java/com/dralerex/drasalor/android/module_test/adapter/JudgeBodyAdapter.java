/*
 * Binds judge entries to grid cells, each with a name and an icon from a resource id. Cells with
 * status 1 are highlighted with a background shape and dark text.
 */
package com.dralerex.drasalor.android.module_test.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralerex.drasalor.android.lib_common.bean.JudgeBean;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.module_test.R;

import java.util.List;

public class JudgeBodyAdapter extends BaseQuickAdapter<JudgeBean, JudgeBodyAdapter.MBaseViewHoler> implements LoadMoreModule {


    public JudgeBodyAdapter(int layoutResId, @Nullable List<JudgeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(MBaseViewHoler helper, JudgeBean item) {
        TextView judgeName=helper.getView(R.id.item_judge_grid_tv);
        judgeName.setText(item.getJudgeName());
        ImageView img=helper.getView(R.id.item_judge_grid_iv);
        // The icon comes from a drawable resource id carried on the item and is loaded without
        // caching.
        GlideImageLoader.loadResNoCache(item.getIconId(), img);
        // Only status 1 gets the highlighted background and the dark text colour; other statuses
        // get the layout's plain look back, so a recycled row does not keep them.
        if (item.getStatus()==1){
            img.setBackgroundResource(R.drawable.bg_judge_shape);
            judgeName.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
        } else {
            img.setBackground(null);
            // A new TextView created from this context supplies the theme's default text colour
            // list; one is built on every bind that is not highlighted.
            judgeName.setTextColor(new TextView(getContext()).getTextColors());
        }


    }

    public static class MBaseViewHoler extends BaseViewHolder {
        public MBaseViewHoler(View itemView) {
            super(itemView);
        }
    }
}
