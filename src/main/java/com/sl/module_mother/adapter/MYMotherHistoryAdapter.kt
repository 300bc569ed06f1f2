/*
 * Renders the pregnant-mother history as a paged list of type 0 date header rows and type 1
 * measurement rows. Each UserHistoryItemBean's compare flag switches its row between two modes. In
 * swipe mode, swiping and the back image are enabled. In compare mode, swiping is off and a check
 * box shows the item's check flag. Delete taps and taps on itemUserHistoryFl reach the child click
 * listener.
 */
package com.sl.module_mother.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sl.module_mother.R
import com.sl.module_mother.bean.UserHistoryItemBean
import com.sl.module_mother.bean.UserHistoryTimeBean
import com.dralerex.drasalor.android.lib_common.widget.SwipeItemLayout

/**
 * @description ：我的-孕妈趋势-历史列表适配器
 */
class MYMotherHistoryAdapter : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(),
    LoadMoreModule {

    init {
        addItemType(0, R.layout.item_trend_baby_time_layout)
        addItemType(1, R.layout.item_user_history_layout)
        addChildClickViewIds(R.id.itemUserHistoryDeleteTv, R.id.itemUserHistoryFl)
    }

    /**
     * Maps a status to a trend icon: 3 gives no icon, anything above 3 gives the down icon, and
     * anything below 3 gives the up icon, so 5 shows down and 0 shows up.
     */
    private fun getTrendIcon(context: Context, status: Int): Drawable? {
        return when {
            status == 3 -> {
                null
            }
            status > 3 -> {
                ContextCompat.getDrawable(context, R.drawable.my1_icon_weight_down)
            }
            else -> {
                ContextCompat.getDrawable(context, R.drawable.my1_icon_weight_up)
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        when (holder.itemViewType) {
            0 -> {
                val userHistoryTimeBean = item as UserHistoryTimeBean
                // The header layout is shared with the baby history list; the days text is set to
                // empty so no day count shows.
                holder.setText(R.id.item_trend_baby_time_tv, userHistoryTimeBean.titleTime)
                    .setText(R.id.item_trend_baby_days_tv,"")
            }

            1 -> {
                val userHistoryItemBean = item as UserHistoryItemBean

                //判断界面状态,左滑或者对比
                val mSwipeLayout = holder.getViewOrNull<SwipeItemLayout>(R.id.swipe_layout)
                // Swiping, the back image and the check box are toggled from the same flag on
                // every bind, so a recycled row takes on the current item's mode.
                mSwipeLayout?.setSwipeEnable(!userHistoryItemBean.compare)
                val iv = holder.getViewOrNull<ImageView>(R.id.user_history_back_iv)
                iv?.isVisible = !userHistoryItemBean.compare
                val checkIv = holder.getViewOrNull<ImageView>(R.id.user_history_check_iv)
                checkIv?.isVisible = userHistoryItemBean.compare
                //选中为true
                if(userHistoryItemBean.check){
                    checkIv?.setImageResource(R.drawable.mother_icon_check_box_yes)
                }else{
                    checkIv?.setImageResource(R.drawable.mother_icon_check_box_no)
                }
                 // All display strings come ready-made from the bean; no formatting happens here.
                 holder.setText(R.id.MY_trend_time, userHistoryItemBean.showTime)
                    .setText(R.id.MY_trend_weight, userHistoryItemBean.weightStr)
                    .setText(R.id.MY_trend_weight_unit, userHistoryItemBean.unitWeightStr)
                    .setText(R.id.MY_trend_fat, userHistoryItemBean.fatStr)
                    .setText(R.id.MY_trend_fat_unit, userHistoryItemBean.unitFatStr)

            }
        }

    }
}
