/*
 * Shows jump-rope data for one chosen day. It has a calendar marked with the days that have
 * records, the day's totals for count, duration, calories and heart rate, and a list of that day's
 * records. initView binds the layout, subscribes to SkipHistoryViewModel's LiveData, then builds
 * the list and the calendar. From then on, the marked-day result, calendar clicks, the go-today
 * button and a successful delete each send the same pair of requests for one date:
 * requestTodaySkip fills the totals and requestTrendDays fills the list. recordDate and queryDate
 * keep the shown day so the refresh after a delete reloads it.
 */
package com.sl.module_bleskip.view

import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.haibin.calendarview.SkipCalendarView
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.sl.module_bleskip.R
import com.sl.module_bleskip.adapter.SkipHistoryAdapter
import com.sl.module_bleskip.bean.MotionRecord
import com.sl.module_bleskip.databinding.ActivityRecordDetailsBinding
import com.sl.module_bleskip.viewModel.SkipHistoryViewModel
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.base.UserSession
import com.dralerex.drasalor.android.lib_common.baseKt.TitleClickHandler
import com.dralerex.drasalor.android.lib_common.baseKt.BaseActivity
import com.dralerex.drasalor.android.lib_common.baseKt.QMUIEmptyNewView
import com.dralerex.drasalor.android.lib_common.utils.DateUtils
import com.dralerex.drasalor.android.lib_common.utils.NumberFormatter
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils
import com.dralerex.drasalor.android.lib_common.widget.CustomLayoutManager
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Opened through ARouter by this path. getViewModels hands BaseActivity the single view model used
 * here.
 */
@Route(path = "/skip/RecordDetailsActivity")
class RecordDetailsActivity : BaseActivity() {
    private lateinit var binding: ActivityRecordDetailsBinding
    private var pageIndex = 0
    /**
     * Holds the "yyyy-MM-dd" text of the day just picked. The go-today handler fills it, uses it
     * for its requests, then sets it back to null.
     */
    private var selectedDate: String? = null
    private var unusedCount = 0
    /**
     * recordDate and queryDate are passed as the date arguments of the refresh that follows a
     * successful delete. They are set on a calendar click, on go-today and when the marked-day
     * list arrives.
     */
    private var recordDate: String? = null
    private var queryDate: String? = null
    private lateinit var adapter: SkipHistoryAdapter
    /**
     * Created lazily and scoped to this activity, so observers and requests all share one
     * instance.
     */
    private val viewModel by viewModels<SkipHistoryViewModel>()
    /**
     * minYear and minMonth are the earliest month the calendar allows. setRange starts from day 1
     * of that month, and updateTrendHeader hides the previous arrow when that month is shown.
     */
    private val minYear = 2021
    private val minMonth = 4
    private var pageSize = 10
    private var filterText = ""
    private val timestamps = ArrayList<Long>()
    private var selectedIndex = -1
    private var emptyView: QMUIEmptyNewView? = null
    /**
     * Assigned in initCalendar with a fixed "yyyy-MM-dd" pattern and Locale.CHINA.
     */
    private var dateFormat: SimpleDateFormat? = null
    /**
     * Set as binding.click, so the layout's click bindings call these methods. back closes the
     * activity, search has an empty body, and the two arrow methods scroll the calendar forward or
     * back one page.
     */
    inner class ActionHandler : TitleClickHandler {
        override fun back() {
            finish()
        }

        override fun search() {

        }

        fun showNextMonth() {
            binding.calendarView.scrollToNext()
        }

        fun showPreviousMonth() {
            binding.calendarView.scrollToPre()
        }

    }

    override fun getViewModels(): List<ViewModel> = listOf(viewModel)
    /**
     * Zero-pads month and day to two digits so the text matches the "yyyy-MM-dd" shape the
     * requests use and the observers cut up by position. For example, month 3 and day 17 give
     * "-03-17" after the year.
     */
    private fun formatCalendarDate(date: Calendar): String {
        val year = date.year
        val month = date.month
        val day = date.day
        return StringBuilder().append(year.toString()).append("-")
            .append(if (month > 9) month.toString() else "0$month").append("-")
            .append(if (day > 9) day.toString() else "0$day")
            .toString()
    }
    /**
     * Builds a calendar-library day with scheme color 0 and an empty scheme text. It is used only
     * for the marker entries given to setSchemeDate.
     */
    private fun createCalendar(year: Int, month: Int, day: Int): Calendar {
        val calendar = Calendar()
        calendar.year = year
        calendar.month = month
        calendar.day = day
        calendar.schemeColor = 0
        calendar.scheme = ""
        return calendar
    }
    /**
     * Reads today's date from java.util.Calendar, adding 1 to MONTH because that field counts from
     * 0. It then styles the container label, registers the calendar listeners and limits the
     * selectable range to minYear/minMonth/1 through today. The header starts as "year/month" of
     * today.
     */
    private fun initCalendar() {
        val calendar = java.util.Calendar.getInstance()
        val currentYear = calendar[java.util.Calendar.YEAR]
        val currentMonth = calendar[java.util.Calendar.MONTH] + 1
        val currentDay = calendar[java.util.Calendar.DAY_OF_MONTH]
        dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        val tvCalendarContainer =
            findViewById<RoundTextView>(R.id.vp_calendar_container_tv)
        val delegate = tvCalendarContainer.delegate
        delegate.setStrokeColor(ContextCompat.getColor(this, R.color.color_FF19C38))
        tvCalendarContainer.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.color_FF19C38
            )
        )
        // The month-switch controls are visible only while the calendar is in month view; in week
        // view they are GONE, which frees their space.
        binding.calendarView.setOnViewChangeListener(object : SkipCalendarView.OnViewChangeListener {


            override fun onViewChange(isMonthView: Boolean) {
                LogUtils.d("calendarView", "isMonthView is $isMonthView")
                if (isMonthView) {
                    binding.calendarControl.visibility = View.VISIBLE
                } else {
                    binding.calendarControl.visibility = View.GONE
                }
            }
        }
        )
        // Jumps to today, builds selectedDate from curYear/curMonth/curDay, shows the loading
        // state, sends both requests, writes the day header and collapses the calendar layout.
        binding.calendarView.setOnGoTodayClickListener(object : CalendarView.OnGoTodayClickListener {
            override fun onGoTodayClick() {
                binding.calendarView.scrollToCurrent()
                // Uses the same rule as formatCalendarDate: values above 9 stay as they are,
                // smaller ones get a leading "0". For example, curMonth 5 becomes "05".
                selectedDate = binding.calendarView.curYear.toString() + "-" + (if (binding.calendarView.curMonth > 9) binding.calendarView.curMonth.toString() else "0" + binding.calendarView.curMonth) + "-" + if (binding.calendarView.curDay > 9) binding.calendarView.curDay else "0" + binding.calendarView.curDay
                if (emptyView != null) {
                    emptyView!!.showLoading(true)
                }
                viewModel.requestTrendDays(
                    UserSession.getInstance().getUserId(context).toString(),
                    UserSession.getInstance().getUserType(context),
                    selectedDate,
                    selectedDate
                )
                viewModel.requestTodaySkip(
                    UserSession.getInstance().getUserId(context).toString(),
                    UserSession.getInstance().getUserType(context),
                    selectedDate
                )
                binding.tvTodayDate.text =
                    binding.calendarView.curYear.toString() + "年" + binding.calendarView.curMonth.toString() + "月" + binding.calendarView.curDay.toString() + "日"

                binding.calendarLayout.shrink()
                // recordDate and queryDate are set to today here, so the refresh after a delete
                // reloads today.
                recordDate = selectedDate
                queryDate = selectedDate
                // Only selectedDate is cleared. recordDate and queryDate keep today for later
                // refreshes.
                selectedDate = null
            }
        })
        // Only selections with isClick true load data, so programmatic selections fire nothing
        // here. Unlike go-today, this path does not show the loading state before requesting.
        binding.calendarView.setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
            override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {
                if (isClick) {
                    selectedDate = formatCalendarDate(calendar)
                    recordDate = selectedDate
                    queryDate = selectedDate
                    viewModel.requestTrendDays(
                        UserSession.getInstance().getUserId(context).toString(),
                        UserSession.getInstance().getUserType(context),
                        selectedDate,
                        selectedDate
                    )
                    viewModel.requestTodaySkip(
                        UserSession.getInstance().getUserId(context).toString(),
                        UserSession.getInstance().getUserType(context),
                        selectedDate
                    )
                    binding.tvTodayDate.text =
                        calendar.year.toString() + "年" + calendar.month.toString() + "月" + calendar.day.toString() + "日"
                }
            }

            override fun onCalendarOutOfRange(calendar: Calendar) {

            }
        })
        // In week view the header follows the last day of the shown week, so a week that spans two
        // months shows the later month. A null or empty week returns before the non-null access
        // below.
        binding.calendarView.setOnWeekChangeListener(object : CalendarView.OnWeekChangeListener{
            override fun onWeekChange(weekCalendars: MutableList<Calendar>?) {
                if (EmptyUtils.isEmpty(weekCalendars)) {
                    return
                }
                val last = weekCalendars!![weekCalendars.size - 1]
                updateTrendHeader(last.year, last.month, currentMonth, currentYear)
            }

        })
        // Month paging also goes through updateTrendHeader, so the header text and arrow
        // visibility stay in step with the displayed month.
        binding.calendarView.setOnMonthChangeListener(object : CalendarView.OnMonthChangeListener {
            override fun onMonthChange(year: Int, month: Int) {
                updateTrendHeader(year, month, currentMonth, currentYear)
            }
        })
        binding.trendCalendarDate.text = currentYear.toString() + "/" + currentMonth
        binding.calendarView.setRange(
            minYear,
            minMonth,
            1,
            currentYear,
            currentMonth,
            currentDay
        )
        // Hidden at start because the view opens on the current month, which is the upper end of
        // the range.
        binding.trendCalendarDateNextIv.visibility = View.INVISIBLE
    }
    /**
     * Builds the record list with CustomLayoutManager and the spacing decoration.
     * headerWithEmptyEnable lets a header stay visible alongside the empty view. The empty view
     * fills the list area and shows loading until a result configures it with the no-data message.
     */
    private fun initRecyclerView() {
        // 创建适配器实例
        adapter = SkipHistoryAdapter()
        binding.skipTrendRv.adapter = adapter // 设置适配器
        binding.skipTrendRv.layoutManager = CustomLayoutManager(this)
        binding.skipTrendRv.addItemDecoration(
            SpaceItemDecoration2(
                resources.getDimensionPixelOffset(R.dimen.dp_12)
            )
        )
        adapter.headerWithEmptyEnable = true
        emptyView = QMUIEmptyNewView(this)
        emptyView!!.setLayoutParams(
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        emptyView!!.showLoading(true)
        val refreshButton = emptyView!!.findViewById<QMUIRoundButton>(R.id.empty_view_button)
        // Copies the refresh button's parent constraints, pins start and end to the parent with
        // dp_80 margins, and writes them back. This narrows the button. The casts throw
        // ClassCastException if the parent is not a ConstraintLayout.
        val set = ConstraintSet()
        set.clone(refreshButton.parent as ConstraintLayout)
        set.connect(
            refreshButton.id,
            ConstraintSet.START,
            ConstraintSet.PARENT_ID,
            ConstraintSet.START,
            resources.getDimensionPixelOffset(R.dimen.dp_80)
        )
        set.connect(
            refreshButton.id,
            ConstraintSet.END,
            ConstraintSet.PARENT_ID,
            ConstraintSet.END,
            resources.getDimensionPixelOffset(R.dimen.dp_80)
        )
        set.applyTo(refreshButton.parent as ConstraintLayout)
        refreshButton.setTextColor(ContextCompat.getColor(this, R.color.color_FF19C38))
        refreshButton.setBackgroundResource(R.drawable.shape_skip_history_btn)
        // From here on, emptyView is not null. The observers and the go-today handler still guard
        // it with ?. or a null check.
        adapter.setEmptyView(emptyView!!)

        // Reacts only when the delete view is tapped on an item that is a MotionRecord. It sends
        // requestRopeStatus with that record's ropeId and its ropeType as text; taps on other
        // views or item types do nothing.
        adapter.setOnItemChildClickListener { _, view, position ->
            val response: MultiItemEntity = adapter.data[position] as MultiItemEntity
            if (view.id == R.id.baby_history_delete_tv && response is MotionRecord){
                viewModel.requestRopeStatus(
                    UserSession.getInstance().getUserId(context).toString(),
                    UserSession.getInstance().getUserType(context),
                    (response as MotionRecord).ropeId,
                    (response as MotionRecord).ropeType.toString()
                )
            }
        }
    }


    /**
     * Writes "year/month" and toggles the paging arrows. The next arrow hides on the current month
     * and the previous arrow hides on minYear/minMonth. INVISIBLE keeps each arrow's space, so the
     * text does not shift.
     */
    private fun updateTrendHeader(
        displayYear: Int,
        displayMonth: Int,
        currentMonth: Int,
        currentYear: Int
    ) {
        binding.trendCalendarDate.text = displayYear.toString() + "/" + displayMonth.toString()
        if (displayMonth == currentMonth && currentYear == displayYear) {
            binding.trendCalendarDateNextIv.visibility =
                View.INVISIBLE
        } else {
            binding.trendCalendarDateNextIv.visibility =
                View.VISIBLE
        }
        if (displayMonth == minMonth && minYear == displayYear) {
            binding.trendCalendarDateBeforeIv.visibility =
                View.INVISIBLE
        } else {
            binding.trendCalendarDateBeforeIv.visibility =
                View.VISIBLE
        }
    }
    /**
     * Adds spacing above every item and 1.5 times that above adapter position 0, truncated by
     * toInt. For example, a spacing of 25 px gives 37 px on the first item and 25 px on the rest.
     */
    private class SpaceItemDecoration2(val spacing: Int) :
        RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = (spacing * 1.5f).toInt() // 第一个item顶部留出1.5倍间距
            } else {
                outRect.top = spacing
            }

        }
    }
    /**
     * Formats the current time as "yyyy-MM-dd" using the device's default locale and time zone.
     */
    fun getCurrentDate(): String {
        val formatter = SimpleDateFormat("yyyy-MM-dd")
        return formatter.format(Date(System.currentTimeMillis()))
    }

    /**
     * Order matters: the binding must exist before ActionHandler is attached and before the
     * listeners touch its views. initRecyclerView creates the adapter and emptyView that the
     * observers and calendar handlers use.
     */
    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        binding = DataBindingUtil.setContentView<ViewDataBinding>(
            this,
            R.layout.activity_record_details
        ) as ActivityRecordDetailsBinding
        binding.click = ActionHandler()
        // Each entry is treated as "yyyy-MM-dd" and cut by fixed positions 0–4, 5–7 and 8–10, so
        // any other shape throws on substring or toInt. The last entry becomes the day that is
        // shown and loaded.
        viewModel.stickyListResult.observe(this, Observer { list->
            list?.apply {
                if (!list.isNullOrEmpty()) {
                    val scheme: MutableList<com.haibin.calendarview.Calendar> =
                        ArrayList<com.haibin.calendarview.Calendar>()
                    val markedDatesCalendar: MutableMap<String, Calendar> =
                        HashMap()
                    for (date in list) {
                        val year = date.substring(0, 4).toInt()
                        val month = date.substring(5, 7).toInt()
                        val day = date.substring(8, 10).toInt()
                        scheme.add(createCalendar(year, month, day))
                        // The map is keyed by the day's toString, so a repeated date collapses to
                        // one marker.
                        markedDatesCalendar[createCalendar(year, month, day).toString()] = createCalendar(year, month, day)
                    }
                    binding.calendarView.setSchemeDate(markedDatesCalendar)
                    // Scrolls the calendar to the last marked day. This scroll triggers no loading
                    // through the select listener, which is why both requests are sent directly
                    // below.
                    binding.calendarView.scrollToCalendar(
                        list.last().substring(0, 4).toInt(),
                        list.last().substring(5, 7).toInt(),
                        list.last().substring(8, 10).toInt()
                    )
                    viewModel.requestTodaySkip(
                        UserSession.getInstance().getUserId(context).toString(),
                        UserSession.getInstance().getUserType(context),
                        list.last()
                    )
                    // toInt drops leading zeros, so "03" shows as 3 in the header.
                    binding.tvTodayDate.text =
                        list.last().substring(0, 4).toInt().toString() + "年" + list.last()
                            .substring(5, 7).toInt().toString() + "月" + list.last()
                            .substring(8, 10).toInt().toString() + "日"
                    recordDate = list.last()
                    queryDate =list.last()

                    viewModel.requestTrendDays(
                        UserSession.getInstance().getUserId(context).toString(),
                        UserSession.getInstance().getUserType(context),
                        list.last(),
                        list.last()
                    )
                } else {
                    // With no marked days, the empty view switches to the no-data image and
                    // message. Its button clears the view with reset and shows a toast; it sends
                    // no new request.
                    emptyView?.let {
                        emptyView!!.configure(
                            false,
                            null,
                            getString(R.string.NotReviewSkipToday),
                            getString(R.string.ViewOtherData),
                            R.mipmap.image_no_data,
                            object :
                                View.OnClickListener {
                                override fun onClick(v: View?) {
                                    emptyView!!.reset()
                                    ToastUtils.show(
                                        "请选着其他日期！"
                                    )
                                }

                            })
                    }
                }
            }

        })
        // Each total shows "--" when its value is 0, and duration shows "--:--:--", so a real zero
        // looks the same as no data. Duration is widened to Long for DateUtils.formatHms.
        viewModel.todaySkipLiveData.observe(this, Observer { it ->
            it?.apply {
                if (this.skipNumCount != 0) {
                    binding.tvNumber.text =
                        NumberFormatter.formatter.format(this.skipNumCount)
                } else {
                    binding.tvNumber.text =
                        "--"
                }
                if (this.duratioCount != 0) {
                    binding.tvTime.text =
                        DateUtils.formatHms(this.duratioCount.toLong())
                } else {
                    binding.tvTime.text =
                        "--:--:--"
                }
                if (this.calorieCount != 0) {
                    binding.tvHeat.text =
                        NumberFormatter.formatter.format(this.calorieCount)
                } else {
                    binding.tvHeat.text =
                        "--"
                }
                // Heart rate is shown as "heartBeatMin-heartBeat" only when the heartBeat text is
                // non-empty.
                if (!TextUtils.isEmpty(this.heartBeat)) {
                    binding.tvBpm.text =
                        this.heartBeatMin.toString() + "-" + this.heartBeat
                } else {
                    binding.tvBpm.text =
                        "--"
                }
            }

        })
        // Sent once per initView with the session's user id and user type, like every other
        // request here.
        viewModel.requestDeviceList(
            UserSession.getInstance().getUserId(context).toString(),
            UserSession.getInstance().getUserType(context)
        )
        // Only the exact delete-success text triggers a refresh; any other string is ignored. Both
        // requests then repeat for recordDate and queryDate, so the totals and the list drop the
        // deleted record.
        viewModel.stickyStringResult.observe(this, Observer {
            it?.apply {
                if ("删除成功" == this) {
                    viewModel.requestTrendDays(
                        UserSession.getInstance().getUserId(context).toString(),
                        UserSession.getInstance().getUserType(context),
                        recordDate,
                        queryDate
                    )
                    viewModel.requestTodaySkip(
                        UserSession.getInstance().getUserId(context).toString(),
                        UserSession.getInstance().getUserType(context),
                        recordDate
                    )
                }
            }
        })
        initRecyclerView()
        initNothing()
        initCalendar()
        // When motionRecords is non-null, a new list replaces the adapter's data through
        // setNewInstance. A null motionRecords leaves the current list in place, and an empty one
        // switches the empty view to the no-data state.
        viewModel.trendDaysLiveData.observe(this, Observer { it ->
            it?.apply {
                this.motionRecords?.let {
                    val list = ArrayList<MultiItemEntity>()
                    list.addAll(it)
                    adapter.setNewInstance(list)
                    if (it.isEmpty()) {
                        emptyView?.let {
                            emptyView!!.configure(
                                false,
                                null,
                                getString(R.string.NotReviewSkipToday),
                                getString(R.string.ViewOtherData),
                                R.mipmap.image_no_data,
                                object :
                                    View.OnClickListener {
                                    override fun onClick(v: View?) {
                                        emptyView!!.reset()
                                        ToastUtils.show(
                                            "请选着其他日期！"
                                        )
                                    }

                                })

                        }
                    }
                }

            }
        })
    }

    /**
     * Has an empty body. initView calls it between the list setup and the calendar setup.
     */
    private fun initNothing() {


    }

}
