/*
 * Lists items as rows with an icon, a name, and either a value in cm or the tv_two_short_line
 * placeholder. Rows are grouped by hasData. Wherever hasData changes from the row above, a
 * separator line and a taller top gap appear and the background restarts at gray; within a group,
 * backgrounds alternate gray and white. Each row's color is written back to its bean with
 * setGrayBg, and the next row reads the previous bean's flag. Correct colors therefore rely on the
 * row above having been bound first.
 */
package com.dralerex.drasalor.android.module_mine.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralerex.drasalor.android.lib_common.widget.RoundConstraintLayout;
import com.dralerex.drasalor.android.module_mine.R;
import com.dralerex.drasalor.android.module_mine.bean.NewBasDataBean;

import java.util.List;

public class ShareBdsDataAdapter extends BaseQuickAdapter<NewBasDataBean, BaseViewHolder> implements LoadMoreModule {


    public ShareBdsDataAdapter(@Nullable List<NewBasDataBean> data) {
        super(R.layout.item_share_bdm_data_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewBasDataBean item) {
        int iconId = item.getIcon();
        String name = item.getName();

        // 设置图标和名称
        helper.setImageResource(R.id.iv_icon, iconId);
        helper.setText(R.id.tv_name, name);

        // 设置数值或状态
        if (item.getHasData() == 1) {
            helper.setVisible(R.id.tv_value, true);
            helper.setVisible(R.id.tv_two_short_line, false);
            helper.setText(R.id.tv_value, item.getValue() + "cm");
        } else {
            helper.setVisible(R.id.tv_value, false);
            helper.setVisible(R.id.tv_two_short_line, true);
        }

        // 缓存位置和视图
        int adapterPosition = helper.getAdapterPosition();
        View topEmpty = helper.getView(R.id.top_empty_view);
        LinearLayout.LayoutParams layoutParams =
                (LinearLayout.LayoutParams) topEmpty.getLayoutParams();

        // 首项隐藏顶部间隔
        if (adapterPosition == 0) {
            topEmpty.setVisibility(View.GONE);
        } else {
            topEmpty.setVisibility(View.VISIBLE);
        }
        RoundConstraintLayout rlContent = helper.getView(R.id.rl_content);

        // 缓存当前项数据
        NewBasDataBean currentItem = getData().get(adapterPosition);

        if (adapterPosition == 0) {
            // 首项逻辑
            helper.getView(R.id.ll_line_top).setVisibility(View.GONE);
            // The first row always starts gray, and its flag is stored for the second row to read.
            currentItem.setGrayBg(true);
            rlContent.getDelegate().setBackgroundColor(
                    ContextCompat.getColor(getContext(), R.color.color_EFEFEF)
            );
        } else {
            NewBasDataBean prevItem = getData().get(adapterPosition - 1);

            // 比较 hasData 状态
            if (prevItem.getHasData() != getData().get(adapterPosition).getHasData()) {
                // 状态不同时显示分隔线
                helper.getView(R.id.ll_line_top).setVisibility(View.VISIBLE);
                layoutParams.height = getContext().getResources()
                        .getDimensionPixelOffset(R.dimen.dp_19);
                currentItem.setGrayBg(true);
                rlContent.getDelegate().setBackgroundColor(
                        ContextCompat.getColor(getContext(), R.color.color_EFEFEF)
                );
            } else {
                // 状态相同时隐藏分隔线
                helper.getView(R.id.ll_line_top).setVisibility(View.GONE);
                // Within a group: the dp_10 gap and the opposite of the previous row's color.
                layoutParams.height = getContext().getResources()
                        .getDimensionPixelOffset(R.dimen.dp_10);

                // 根据前项状态设置背景色
                if (prevItem.isGrayBg()) {
                    rlContent.getDelegate().setBackgroundColor(
                            ContextCompat.getColor(getContext(), R.color.white)
                    );
                    currentItem.setGrayBg(false);
                } else {
                    rlContent.getDelegate().setBackgroundColor(
                            ContextCompat.getColor(getContext(), R.color.color_EFEFEF)
                    );
                    currentItem.setGrayBg(true);
                }
            }
            // 仅在非首项时更新布局参数
            topEmpty.setLayoutParams(layoutParams);
        }
    }

}
