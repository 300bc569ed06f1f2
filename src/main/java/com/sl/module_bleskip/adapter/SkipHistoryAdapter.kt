/*
 * Adapter for a paged history list of motion records: each row shows start time, a styled
 * duration, calories, heart rate, skip count and an offline marker. The base adapter calls convert
 * for every bound row, and only view type 0 is filled in. Unit suffixes are drawn in grey, and the
 * cal and bpm suffixes are also shown at a smaller size. Taps on the delete view are delivered
 * through the base adapter's child-click mechanism.
 */
package com.sl.module_bleskip.adapter

import android.annotation.SuppressLint
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sl.module_bleskip.R
import com.sl.module_bleskip.bean.MotionRecord
import com.dralerex.drasalor.android.lib_common.utils.DateUtils
import com.dralerex.drasalor.android.lib_common.utils.NumberFormatter

class SkipHistoryAdapter : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(), LoadMoreModule {
    init {
        // Rows of type 0 inflate this layout, and convert fills only type 0, so items must report
        // item type 0.
        addItemType(0, R.layout.item_trend_skip_detail_layout)
        // Registered so the base adapter's child-click listener is called when a row's delete view
        // is tapped.
        addChildClickViewIds(R.id.baby_history_delete_tv)
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        when (holder.itemViewType) {
            0 -> {
                // The cast assumes every type-0 item is a MotionRecord; anything else throws
                // ClassCastException.
                val item = item as MotionRecord
                val time = holder.getViewOrNull<TextView>(R.id.item_trend_start_time_tv)
                val duration = holder.getViewOrNull<TextView>(R.id.item_trend_time)
                val cal = holder.getViewOrNull<TextView>(R.id.item_trend_cal)
                val bom = holder.getViewOrNull<TextView>(R.id.item_trend_bpm)
                val number = holder.getViewOrNull<TextView>(R.id.item_trend_number)
                val tvOffline = holder.getViewOrNull<TextView>(R.id.tv_offline)
                val ivOffline = holder.getViewOrNull<ImageView>(R.id.iv_offline)
                time?.text = item.time
                val temp = DateUtils.formatMinutesSecondsCn(item.duratio)
                val start1 = temp.indexOf("分")
                val stop1 = temp.indexOf("秒")
                val spannable = SpannableString(temp)
                // The context comes from the duration view, so this line needs that view to be in
                // the layout or the !! throws.
                val color = ContextCompat.getColor(duration?.context!!, R.color.color_FFC1C1C3)
                val span1 = ForegroundColorSpan(color)
                val span2 = ForegroundColorSpan(ContextCompat.getColor(duration.context!!, R.color.color_FFC1C1C3))
                // The bpm view supplies the context for the 12sp size that span3 applies to the
                // suffixes.
                val size = bom?.context!!.resources.getDimensionPixelOffset(R.dimen.sp_12)
                val span3 = AbsoluteSizeSpan(size)
                // Grey out the minute and second unit characters
                spannable.setSpan(span1, start1, start1 + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                // Both unit characters must be in the formatted text, because their indexOf
                // results are used directly as span bounds.
                spannable.setSpan(span2, stop1, stop1 + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                duration?.text = spannable
                val str = NumberFormatter.formatter.formatThousands(item.calorie) + " cal"
                val spannable1 = SpannableString(str)
                // The last three characters are always "cal"; for example "120 cal" has length 7,
                // so the span covers indices 4 to 7.
                spannable1.setSpan(span1, str.length - 3, str.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannable1.setSpan(span3, str.length - 3, str.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                cal?.text = spannable1
                // A zero peak shows as "0 bpm"; otherwise it shows as a range, for example min 90
                // and peak 150 become "90-150 bpm".
                val str1 = if (item.heartBeat == 0) {
                    "${item.heartBeat} bpm"
                } else {
                    "${item.heartBeatMin}-${item.heartBeat} bpm"
                }
                val spannable2 = SpannableString(str1)
                spannable2.setSpan(span1, str1.length - 3, str1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannable2.setSpan(span3, str1.length - 3, str1.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                bom?.text = spannable2
                number?.text = NumberFormatter.formatter.formatThousands(item.skipNum)
                // Both offline views are shown only when onlineOrNot is true and hidden otherwise.
                tvOffline?.visibility = if (item.onlineOrNot) View.VISIBLE else View.GONE
                ivOffline?.visibility = if (!item.onlineOrNot) View.GONE else View.VISIBLE
            }
        }
    }
}
