/*
 * Binds a list of articles grouped by category. A category heading is drawn above the first
 * article of each run of equal category names, and a thin divider separates articles within a run.
 * Each row also gets a category tag colored by a fixed mapping of known category names, plus the
 * article title, read count and square image. Grouping compares neighbouring entries of getData()
 * by adapter position, so the data is expected to arrive sorted by category.
 */
package com.dralerex.drasalor.android.moudle_community.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralerex.drasalor.android.lib_common.bean.ArticleListBean;
import com.dralerex.drasalor.android.lib_common.glide.GlideImageLoader;
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView;
import com.dralerex.drasalor.android.moudle_community.R;
import com.dralerex.drasalor.android.moudle_community.CommunityUtils;

import java.util.List;

/**
 * 干货阅读
 */
public class DryReadListAdapter extends BaseQuickAdapter<ArticleListBean, DryReadListAdapter.MBaseViewHoler> implements LoadMoreModule {

    /**
     * Size of the list passed to the constructor; it is not updated when the data changes later.
     */
    private int dataSize;

    public DryReadListAdapter(int layoutResId, @Nullable List<ArticleListBean> data) {
        super(layoutResId, data);
        dataSize = data.size();
        // Taps on the category heading are reported to the child click listener.
        addChildClickViewIds(R.id.item_dryread_title_rl);

    }

    /**
     * Color of the current row's category tag; it is reassigned on every bind.
     */
    private int colorRes;


    @Override
    protected void convert(MBaseViewHoler helper, ArticleListBean item) {
        View line = helper.getView(R.id.item_dryread_list_line);
        ImageView img = helper.getView(R.id.item_dryread_list_img);

        RelativeLayout title_rl = helper.getView(R.id.item_dryread_title_rl);
        View title_line = helper.getView(R.id.item_dryread_title_line);
        TextView title_tv = helper.getView(R.id.item_dryread_list_title);
        RoundTextView class_tv = helper.getView(R.id.item_dryread_list_class_tv);
        TextView readmember_tv = helper.getView(R.id.item_dryread_list_class_readmember_tv);

        //第一条，显示文章类型
        String title_next = getData().get(helper.getAdapterPosition()).getCategoryName();
        // Positions index getData() directly, without subtracting headers, so row N reads data
        // item N and compares it with item N-1.
        if (helper.getAdapterPosition() == 0) {
            String header_title = item.getCategoryName();
            title_line.setVisibility(View.GONE);
            title_rl.setVisibility(View.VISIBLE);
            line.setVisibility(View.GONE);
            title_tv.setText(header_title);
        } else {
            // If the category matches the previous row, the heading is hidden and the divider
            // shown. A new category shows the heading with a separator line above it. For example,
            // categories A, A, B give heading, divider, heading with line.
            if (title_next.equals(getData().get(helper.getAdapterPosition() - 1).getCategoryName())) {

                title_line.setVisibility(View.GONE);
                title_rl.setVisibility(View.GONE);
                line.setVisibility(View.VISIBLE);
            } else {
                title_line.setVisibility(View.VISIBLE);
                title_rl.setVisibility(View.VISIBLE);
                line.setVisibility(View.GONE);
            }
        }
        // Each of the five known category names picks its own color; any other name falls back to
        // color_AAAAAA.
        if (title_next.equals("营养饮食")) {
            colorRes = R.color.color_FCB676;

        } else if (title_next.equals("健康减脂")) {
            colorRes = R.color.color_96BBF6;

        } else if (title_next.equals("运动健身")) {
            colorRes = R.color.color_87D89C;

        } else if (title_next.equals("养生保健")) {
            colorRes = R.color.color_B9B2EF;

        } else if (title_next.equals("其他阅读")) {
            colorRes = R.color.color_BDD84B;

        } else {
            colorRes = R.color.color_AAAAAA;
        }
        class_tv.getDelegate().setStrokeColor(ContextCompat.getColor(getContext(), colorRes));
        class_tv.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        class_tv.setText(title_next);
        // The heading text is set to the category name on every row, but it is visible only where
        // a run starts.
        helper.setText(R.id.item_dryread_list_title, item.getCategoryName());
        helper.setText(R.id.item_dryread_list_tv, item.getArticleTitle());
        readmember_tv.setText(CommunityUtils.formatLikeNum(item.getReadNumber()));
        GlideImageLoader.loadUrl(item.getSquareImg(), img);
    }

    public static class MBaseViewHoler extends BaseViewHolder {
        public MBaseViewHoler(View view) {
            super(view);
        }
    }
}
