/*
 * Shows a bottom-sheet month calendar where the user picks the day a period started. Each selected
 * day is passed to an OnDateSelectedListener as a "year-month-day" string. The calendar opens on
 * today's month and can page back at most two months, either with the arrow icons or by swiping
 * the grid. maxSelectableCount tracks the page: 2 is the current month and 0 is two months
 * earlier. Each page turn updates year and month, rebuilds the grid in showMonth, and swaps that
 * grid into the ViewFlipper with a slide animation.
 */
package com.sl.module_female_health.fragment

import android.os.Bundle
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sl.module_female_health.R
import com.sl.module_female_health.adapter.FemaleHealthCalendarAdapter
import com.sl.module_female_health.bean.FemaleHealthCalendarDay
import com.sl.module_female_health.utils.DateUtils
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.baseKt.BaseDialogFragment
import com.dralerex.drasalor.android.lib_common.baseKt.setDebouncingClickListener

/**
 * 女性健康-经期开始日期
 */
class FemaleHealthMenstrualPeriodSettingStartOfPeriodDialogFragment :
    BaseDialogFragment() {

    //点击监听
    private var dateListener: OnDateSelectedListener? = null

    //月历
    private lateinit var calendarVf: ViewFlipper

    //当前日历年
    private var year = 0

    //当前日历月
    private var month = 0

    //（欲指定）选中日历月
    private lateinit var monthTv: TextView

    //日历前进后退控制控件
    lateinit private var monthPreIv: ImageView
    lateinit private var monthNextIv: ImageView

    //翻页位置：2为当前月，每向前翻一页减1，最小为0
    private var maxSelectableCount = 2

    //选择下个月
    private fun showNextMonth() {
        // Callers reach this only while the count is below 2, so it never rises above 2, the
        // current month.
        maxSelectableCount++
        month++
        if (month == 13) {
            // Month 13 becomes January of the next year, so stepping forward from December moves
            // to year + 1, month 1.
            year++
            month = 1
        }
        monthTv.text = "$year/$month"
        // The new grid is added before the flip, so the ViewFlipper animates onto the freshly
        // built page.
        showMonth(year, month)

        // 设置动画效果，此处为从右边滑入
        calendarVf.setInAnimation(appContext, R.anim.right_in)
        calendarVf.setOutAnimation(appContext, R.anim.right_out)
        calendarVf.showNext()
    }

    //选择上个月
    private fun showPreviousMonth() {
        // Callers reach this only while the count is above 0, so it never drops below 0.
        maxSelectableCount--
        month--
        if (month == 0) {
            // Month 0 becomes December of the previous year.
            year--
            month = 12
        }
        monthTv.text = "$year/$month"
        showMonth(year, month)

        // 设置动画效果，此处为从左边滑入
        calendarVf.setInAnimation(appContext, R.anim.left_in)
        calendarVf.setOutAnimation(appContext, R.anim.left_out)
        calendarVf.showPrevious()
    }


    //显示选中月
    private fun initCurrentMonth() {
        // Runs once from onRootViewCreated while maxSelectableCount still holds its starting value
        // of 2, so today's month is the upper end of the range.
        val todayDate = DateUtils.getTodayDate()
        year = todayDate.first
        month = todayDate.second
        val day = todayDate.third
        monthTv.text = "$year/$month"
        showMonth(year, month)

        // 设置动画效果，此处为从右边滑入
        calendarVf.setInAnimation(appContext, R.anim.right_in)
        calendarVf.setOutAnimation(appContext, R.anim.right_out)
        calendarVf.showNext()
    }

    /**
     * Builds a 42-cell grid (six weeks of seven days) for the given month, sets the arrows'
     * visibility from the page count, and replaces the ViewFlipper's content with a new
     * RecyclerView that holds the grid and its own swipe and tap handling.
     */
    private fun showMonth(year: Int, month: Int) {
        LogUtils.d(
            "zjr", "${resources.getString(R.string.female_health)}——>" +
                    "设置经期开始日期，maxSelectableCount:$maxSelectableCount"
        )
        // At 0 the back arrow hides and at 2 the forward arrow hides. A count of 1 shows both
        // arrows, which brings back whichever arrow was hidden when the user steps inward from
        // either end.
        when (maxSelectableCount) {
            0 -> {
                monthPreIv.visibility = View.INVISIBLE
            }
            1 -> {
                monthPreIv.visibility = View.VISIBLE
                monthNextIv.visibility = View.VISIBLE
            }
            2 -> {
                monthNextIv.visibility = View.INVISIBLE
            }
        }
        // first is the number of days in the month; second is the 1-based column of its first day,
        // so 1 means there are no leading days.
        val monthInfoCurrent = DateUtils.getMonthInfo(year, month)
        val daysInMonth = monthInfoCurrent.first
        val firstDayOfWeek = monthInfoCurrent.second
        //取日历填充天数
        val list = ArrayList<FemaleHealthCalendarDay>()
        if (firstDayOfWeek<=7){
            if (month == 1) {
                //1月要查12月份
                val monthInfo = DateUtils.getMonthInfo(year - 1, 12)
                val daysInPreviousMonth = monthInfo.first
                //前一個月的日期需要填充
                for (i in 1 until firstDayOfWeek) {
                    list.add(
                        FemaleHealthCalendarDay(
                            false,
                            year - 1,
                            12,
                            daysInPreviousMonth - firstDayOfWeek + i + 1
                        )
                    )
                }
            } else {
                //2-12月查本年度
                val monthInfo = DateUtils.getMonthInfo(year, month - 1)
                val daysInPreviousMonth = monthInfo.first
                //前一個月的日期需要填充
                for (i in 1 until firstDayOfWeek) {
                    list.add(
                        FemaleHealthCalendarDay(
                            false,
                            year,
                            month - 1,
                            daysInPreviousMonth - firstDayOfWeek + i + 1
                        )
                    )
                }
            }
        }
        // Only the displayed month's own days are flagged true; the filler days on either side are
        // flagged false.
        for (i in 1..daysInMonth) {
            list.add(FemaleHealthCalendarDay(true, year, month, i))
        }

        // December's trailing cells belong to January of the next year.
        if (month == 12) {
            //12月-直接全填充下一年
            val countAdded = (firstDayOfWeek - 1 + daysInMonth)
            for (i in 1..(42 - countAdded)) {
                list.add(FemaleHealthCalendarDay(false, year + 1, 1, i))
            }
        } else {
            //非12月-直接全填充
            val countAdded = (firstDayOfWeek - 1 + daysInMonth)
            for (i in 1..(42 - countAdded)) {
                list.add(FemaleHealthCalendarDay(false, year, month + 1, i))
            }
        }
        LogUtils.d(
            "zjr", "${resources.getString(R.string.female_health)}——>" +
                    "设置经期开始日期，日历填充日期：year:${year},month:${month},daysInMonth:$daysInMonth,firstDayOfWeek:$firstDayOfWeek"
        )
        for (calendarDay in list) {
            LogUtils.d("newDayList：${calendarDay.day}  ")
        }
        //显示月历范围日期
        val recyclerView = RecyclerView(appContext).apply {
            // Seven columns, one per weekday, turn the 42 cells into six rows.
            val layoutManager = GridLayoutManager(appContext, 7)
            this.layoutManager = layoutManager
            val femaleHealthCalendarAdapter = FemaleHealthCalendarAdapter(appContext, list)
            this.adapter = femaleHealthCalendarAdapter

            //翻页
            // 创建 GestureDetector 监听滑动方向
            val gestureDetector =
                GestureDetector(appContext, object : GestureDetector.SimpleOnGestureListener() {
                    override fun onFling(
                        e1: MotionEvent?,
                        e2: MotionEvent?,
                        velocityX: Float,
                        velocityY: Float
                    ): Boolean {
                        LogUtils.d(
                            "zjr",
                            "flipper滑动，e1:${e1?.x},e2:${e2?.x}"
                        )
                        // A positive distance means the finger moved left. Swipes of 120 px or
                        // less in either direction are ignored.
                        val swipeDistance = e1!!.x - e2!!.x
                        val swipeThreshold = 120
                        if (swipeDistance > swipeThreshold) {
                            // 向左滑，往后翻一页
                            LogUtils.d(
                                "zjr", "向⬅️滑动，" +
                                        swipeDistance
                            )
                            // Forward paging stops at count 2, so no month after the current one
                            // is ever shown.
                            if (maxSelectableCount < 2) {
                                showNextMonth()
                                return true
                            }
                        }
                        if (swipeDistance < -swipeThreshold) {
                            // 向右滑，往前翻一页
                            LogUtils.d(
                                "zjr", "向➡️滑动，" +
                                        swipeDistance
                            )
                            // Backward paging stops at count 0, two months before the current one.
                            if (maxSelectableCount > 0) {
                                showPreviousMonth()
                                return true
                            }
                        }
                        // Returning false means no page was turned, for a short swipe or a swipe
                        // past either end.
                        return false
                    }
                })
            this.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
                // The recycler intercepts a touch only when the detector's onTouchEvent returns
                // true, as it does when onFling above turns a page.
                override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                    // 交给 GestureDetector 处理
                    return gestureDetector.onTouchEvent(e)
                }

                override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
                }

                override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
                }
            })

            femaleHealthCalendarAdapter.setListener(object :
                FemaleHealthCalendarAdapter.OnDateSelectedListener {

                // Here year, month and day are the adapter's values, and they hide the fragment's
                // fields of the same names.
                override fun onDateSelected(
                    timeInMillis: Long,
                    year: Int,
                    month: Int,
                    day: Int,
                    position: Int
                ) {
                    LogUtils.d(
                        "zjr", "${this@FemaleHealthMenstrualPeriodSettingStartOfPeriodDialogFragment.resources.getString(R.string.female_health)}" +
                                "——>设置经期开始日期，，点击的日期：timeInMillis:$timeInMillis,year:$year,month:$month,day:$day"
                    )
                    // No zero padding is added, so month 3 and day 5 show up as 3 and 5, not 03
                    // and 05.
                    dateListener?.onDateSelected("$year-$month-$day")
                }
            })
        }

        // After each call the flipper holds only the newly built grid.
        calendarVf.removeAllViews()
        calendarVf.addView(recyclerView)


    }

    /**
     * The views must be assigned before initCurrentMonth, because showMonth reads these lateinit
     * fields and accessing an unassigned one throws.
     */
    override fun onRootViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onRootViewCreated(root, savedInstanceState)
        /**
         * 显示月历
         */
        calendarVf =
            root.findViewById(R.id.module_female_health_fragment_menstrual_period_setting_start_of_period_calendar_vf)

        monthTv =
            root.findViewById(R.id.module_female_health_fragment_menstrual_period_setting_start_of_period_selected_month_tv)

        /**
         * 设置月历翻页功能
         */
        monthPreIv =
            root.findViewById(R.id.module_female_health_fragment_menstrual_period_setting_start_of_period_selected_month_pre_iv)
        // The arrow handlers page without checking the count; the range holds because showMonth
        // makes the arrow at each end invisible.
        setDebouncingClickListener(monthPreIv, object : View.OnClickListener {
            override fun onClick(v: View) {
                showPreviousMonth()
            }
        })
        monthNextIv =
            root.findViewById(R.id.module_female_health_fragment_menstrual_period_setting_start_of_period_selected_month_next_iv)
        setDebouncingClickListener(monthNextIv, object : View.OnClickListener {
            override fun onClick(v: View) {
                showNextMonth()
            }
        })

        initCurrentMonth()
    }

    override fun getLayoutResId(): Int =
        R.layout.module_female_health_dialog_fragment_menstrual_period_setting_start_of_period

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.bottomDialogStyle)
    }

    /**
     * Returns this so the call can be chained after newInstance() before showing the dialog.
     */
    fun withDateListener(clickListener: OnDateSelectedListener): FemaleHealthMenstrualPeriodSettingStartOfPeriodDialogFragment {
        this.dateListener = clickListener
        return this
    }

    /**
     * 弹窗位置
     */
    override fun getGravity(): Int = Gravity.BOTTOM

    /**
     * 屏幕两边的留白
     */
    override fun getHorizontalInset(): Int = 0

    interface OnDateSelectedListener {
        /**
         * Receives the chosen day as a year-month-day string built from the tapped cell.
         */
        fun onDateSelected(date: String)
    }

    companion object {
        fun newInstance(): FemaleHealthMenstrualPeriodSettingStartOfPeriodDialogFragment =
            FemaleHealthMenstrualPeriodSettingStartOfPeriodDialogFragment()
    }

}
