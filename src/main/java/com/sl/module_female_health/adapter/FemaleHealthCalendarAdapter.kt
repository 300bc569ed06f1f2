/*
 * Renders a list of calendar day cells and tracks one selected cell by adapter position. Each bind
 * clears a cell's three background layers, then stacks colors and drawables from the day's month
 * and cycle flags, with later flags overriding earlier ones. Today's cell becomes the selection
 * the first time it is bound while nothing is selected. A click moves the selection, redraws every
 * cell and reports the date to the listener given through setListener.
 */
package com.sl.module_female_health.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sl.module_female_health.R
import com.sl.module_female_health.bean.FemaleHealthCalendarDay
import com.sl.module_female_health.utils.DateUtils
import com.sl.module_female_health.databinding.ModuleFemaleHealthCalendarDayItemLayoutBinding
import com.tencent.mars.xlog.LogUtils

class FemaleHealthCalendarAdapter(val context: Context, private var dayList: List<FemaleHealthCalendarDay>) :
    RecyclerView.Adapter<FemaleHealthCalendarAdapter.ViewHolder>() {
    /**
     * Stays null until setListener is called, so a today auto-selection bound before then is
     * recorded in selectedPosition but reported to no one.
     */
    private var listener: OnDateSelectedListener? = null
    /**
     * -1 means nothing is selected yet, which lets today's cell claim the selection while binding.
     */
    var selectedPosition = -1

    // 判断是否是当天
    private fun isToday(year: Int, month: Int, day: Int): Boolean {
        // The returned triple is compared as year, month and day against the item's fields.
        val currentDate = DateUtils.getTodayDate()
        return currentDate.first == year && currentDate.second == month && currentDate.third == day
    }

    override fun getItemCount(): Int {
        return dayList.size
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Holders are reused for other days, so all three layers are cleared before the flags
        // below repaint them.
        holder.layer3.background = null
        holder.layer2.background = null
        holder.layer1.background = null
        val item = dayList[position]
        LogUtils.d(context.resources.getString(R.string.female_health) + "——>日历adapter每条数据：" + item.toString())
        if (item.isCurrentMonth) {
            holder.dateText.text = item.day.toString()
            holder.dateText.setTextColor(context.resources.getColor(R.color.color_666666))
        } else {
            holder.dateText.text = item.day.toString()
            holder.dateText.setTextColor(Color.parseColor("#b2b2b2"))
        }
        //判断是否是当前系统时间
        if (isToday(item.year, item.month, item.day)) {
            // The label becomes 今 whatever other flags are set; the branches below change only
            // color and layers.
            holder.dateText.text = "今"
            //将当前的系统时间设置为选中时间
            if (selectedPosition == -1) {
                selectedPosition = position
                listener?.onDateSelected(
                    DateUtils.toMillis(item.year, item.month, item.day), item.year, item.month, item.day,
                    position
                )
            }
        }
        //是否选中
        if (selectedPosition == position) {
            holder.layer2.background = context.resources.getDrawable(R.drawable.module_female_health_calendar_layout_onclick_style)
        } else {
            holder.layer2.background = null
        }
        // Checks run in this order so later ones win: a day flagged both isOvulation and
        // isInPeriod ends with layer3 cleared and color F19C38, losing the ovulation drawable.
        if (item.isInOvulation) {//排卵日期前后五天
            holder.dateText.setTextColor(context.resources.getColor(R.color.color_64D89E))
        }
        //是否排卵日期
        if (item.isOvulation) {
            holder.layer3.background = context.resources.getDrawable(R.drawable.module_female_health_calendar_layout_ovulation_date_style)
            holder.dateText.setTextColor(context.resources.getColor(R.color.color_FAFAFA))
        }
        //判断是否是月经开始日期
        if (item.isStartOfPeriod) {
            holder.layer1.background = context.resources.getDrawable(R.drawable.module_female_health_calendar_layout_start_of_period_bg)
            holder.layer3.background = context.resources.getDrawable(R.drawable.module_female_health_calendar_layout_start_of_period_style)
            holder.dateText.setTextColor(context.resources.getColor(R.color.white))
        }
        //判断是否是月经期间
        if (item.isInPeriod) {
            holder.layer1.background = context.resources.getDrawable(R.drawable.module_female_health_calendar_layout_in_period_bg)
            holder.layer3.background = null
            holder.dateText.setTextColor(context.resources.getColor(R.color.color_F19C38))
        }
        //判断是否是月经结束日期
        if (item.isEndOfPeriod) {
            holder.layer1.background = context.resources.getDrawable(R.drawable.module_female_health_calendar_layout_end_of_period_bg)
            holder.layer3.background = null
            holder.dateText.setTextColor(context.resources.getColor(R.color.color_F19C38))
        }

        // The listener keeps position and item from this bind, and notifyDataSetChanged rebinds
        // every cell so the old selection loses its layer2 drawable and the new one gains it.
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                //选中当天后
                LogUtils.d("zjr", "item点击事件,上一次onClickPosition:$selectedPosition")
                selectedPosition = position
                notifyDataSetChanged()
                listener?.onDateSelected(
                    DateUtils.toMillis(item.year, item.month, item.day), item.year, item.month, item.day,
                    position
                )
            }
        })
    }

    /**
     * Receives DateUtils.toMillis of year, month and day, those same parts, and the cell's adapter
     * position.
     */
    interface OnDateSelectedListener {
        fun onDateSelected(selectTime: Long, year: Int, month: Int, day: Int, position: Int)
    }

    /**
     * onBindViewHolder uses layer1 for period backgrounds, layer2 for the selection mark and
     * layer3 for ovulation and period-start marks.
     */
    inner class ViewHolder(binding: ModuleFemaleHealthCalendarDayItemLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val layer1: FrameLayout = binding.moduleFemaleHealthCalendarDayItemLayer1
        val layer2: FrameLayout = binding.moduleFemaleHealthCalendarDayItemLayer2
        val layer3: FrameLayout = binding.moduleFemaleHealthCalendarDayItemLayer3
        val dateText: TextView = binding.moduleFemaleHealthCalendarDayItemDateTv
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ModuleFemaleHealthCalendarDayItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    fun setListener(listener: OnDateSelectedListener) {
        this.listener = listener
    }
}
