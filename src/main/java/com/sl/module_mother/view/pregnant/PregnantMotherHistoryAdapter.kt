/*
 * Feeds a RecyclerView with weight-history data that mixes time headings (type 0) and weight
 * entries (type 1), and supports load-more paging. For each item, convert picks the branch by view
 * type and casts the item to that type's bean. Entry rows show a checkbox in compare mode and turn
 * off swiping while it is on. The status text is coloured from the BMI status code.
 */
package com.sl.module_mother.view.pregnant

import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sl.module_mother.R
import com.sl.module_mother.bean.PregnantMotherHistoryTimeBean
import com.sl.module_mother.bean.PregnantMotherItemBean
import com.dralerex.drasalor.android.lib_common.widget.SwipeItemLayout
import com.sl.module_mother.widget.getWeightStatusColor

class PregnantMotherHistoryAdapter : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(),
    LoadMoreModule {
    init {
        // Each bean's itemType must be 0 or 1 to match these layouts. The casts in convert depend
        // on this pairing.
        addItemType(0, R.layout.item_trend_baby_time_layout)//时间
        addItemType(1, R.layout.item_pregnant_history_layout)//内容数据
        //子控件点击监听
        addChildClickViewIds(R.id.itemUserHistoryDeleteTv,R.id.itemUserHistoryFl)
    }

    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        when (holder.itemViewType) {
            0 -> {
                // The cast throws if an item reports type 0 but is not a
                // PregnantMotherHistoryTimeBean.
                item as PregnantMotherHistoryTimeBean
                holder.setText(R.id.item_trend_baby_time_tv, item.titleTime)
                    .setText(R.id.item_trend_baby_days_tv, "")
            }
            1 -> {
                item as PregnantMotherItemBean
                //能否删除
                val swipeLayout = holder.getViewOrNull<SwipeItemLayout>(R.id.swipe_layout)
                // Swiping, and so the delete button, is off while compare mode is on.
                swipeLayout?.setSwipeEnable(!item.compare)
                //数据对比
                val checkIv = holder.getViewOrNull<ImageView>(R.id.user_history_check_iv)
                // Visibility and the image are set on every bind so a recycled holder does not
                // keep the previous row's state.
                checkIv?.isVisible = item.compare
                when {
                    item.check -> {
                        //已选中
                        checkIv?.setImageResource(R.drawable.mother_icon_check_box_yes)
                    }
                    else -> {
                        //未选中
                        checkIv?.setImageResource(R.drawable.mother_icon_check_box_no)
                    }
                }
                //bmi状态
                val statusTv = holder.getViewOrNull<TextView>(R.id.pregnant_history_status_tv)
                // Only the colour depends on statusCode. The label itself is set from
                // bmiStatus.status below.
                statusTv?.setTextColor(
                    getWeightStatusColor(
                        item.bmiStatus.statusCode,
                        context
                    )
                )
                // Each setText returns the holder, so the five fields are filled in one chain.
                holder.setText(R.id.MY_trend_time, item.showTime)//时间
                    .setText(R.id.MY_trend_weight, item.weightStr)//体重值
                    .setText(R.id.MY_trend_weight_unit, item.unitWeightStr)//体重值单位
                    .setText(R.id.MY_trend_bmi, item.bmiStr)//bmi
                    .setText(R.id.pregnant_history_status_tv, item.bmiStatus.status)//状态

            }
        }

    }
}
