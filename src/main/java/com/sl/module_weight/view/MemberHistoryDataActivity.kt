/*
 * Shows one member's weight-history records beside a calendar, filtered to one day at a time, with
 * paged loading and per-record deletion. On start it reads the device UUID and member id from
 * shared preferences, asks the view model which days have evaluations, marks those days on the
 * calendar and loads the most recent one. Picking a day, or tapping "go today", resets paging to
 * page 1, clears the adapter and calls queryData; load-more calls queryMoreData for the next page.
 * Observers on weightDaysLive replace the list, observers on weightDaysSubmitLive append to it,
 * and jsonLive reacts to deletions. The page and date fields are shared by the calendar callbacks,
 * the load-more listener and these observers, so each path sets them before it queries.
 */
package com.sl.module_weight.view

import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.haibin.calendarview.SkipCalendarView
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.sl.module_weight.R
import com.sl.module_weight.adapter.WeightHistoryAdapter
import com.sl.module_weight.bean.EvaluaDay
import com.sl.module_weight.bean.QueryWeightParam
import com.sl.module_weight.bean.WeightDataBean
import com.sl.module_weight.bean.WeightDataDaysBena
import com.sl.module_weight.databinding.ActivityMemberHistoryBinding
import com.sl.module_weight.viewModel.MemberHistoryDataViewModel
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.baseKt.TitleClickHandler
import com.dralerex.drasalor.android.lib_common.baseKt.BaseActivity
import com.dralerex.drasalor.android.lib_common.baseKt.QMUIEmptyNewView
import com.dralerex.drasalor.android.lib_common.event.BusManager
import com.dralerex.drasalor.android.lib_common.event.WeightHistoryItemDeleteSuccessEvent
import com.dralerex.drasalor.android.lib_common.fragment.StandardTwoButtonTipDialog
import com.dralerex.drasalor.android.lib_common.http.RequestContext
import com.dralerex.drasalor.android.lib_common.utils.SpUtils
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils
import com.dralerex.drasalor.android.lib_common.widget.CustomLayoutManager
import com.dralerex.drasalor.android.lib_common.widget.CustomLoadMoreView
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.Locale
import org.json.JSONObject

/**
 * 用户历史数据页面（带日历）
 */
@Route(path = "/weight/MemberHistoryDataActivity")
class MemberHistoryDataActivity : BaseActivity() {
    /**
     * Set in initView before any other member reads it; the views in this layout are reached
     * through this binding.
     */
    private lateinit var binding: ActivityMemberHistoryBinding
    /**
     * Both values come from the "weightUsersInfo" preferences in initView and go into every query
     * and delete request; a missing member id falls back to 0.
     */
    private lateinit var deviceUuid: String
    private var userMemberId: Int = 0
    private lateinit var adapter: WeightHistoryAdapter

    /**
     * One activity-scoped view model; its LiveData fields drive every list and calendar update on
     * this screen.
     */
    private val viewModelLazy: MemberHistoryDataViewModel by viewModels()
    /**
     * The earliest year and month the calendar can show: setRange starts at day 1 of this month,
     * and updateCalendarHeader hides the previous arrow when it reaches it.
     */
    private val minYear = 2021
    private val minMonth = 4
    /**
     * Only set for a moment while a day is turned into startDate and endDate; the go-today handler
     * sets it back to null afterwards.
     */
    private var selectedDate: String? = null
    /**
     * The query range; the callbacks here always set start and end to the same day, so each query
     * covers one day.
     */
    private var startDate: String? = null
    private var endDate: String? = null
    /**
     * The 1-based page last requested; it is reset to 1 on a new day or a successful delete, and
     * raised by the load-more listener.
     */
    private var page: Int = 1
    private var pageSize: Int = 10
    private var dateFormat: SimpleDateFormat? = null
    private val timestamps = ArrayList<Long>()

    private var emptyView: QMUIEmptyNewView? = null

    private var selectedPosition = -1
    private var deleteDialog: StandardTwoButtonTipDialog? = null

    /**
     * Taken from pageInfo.totalPage of each first-page response; load-more stops once page reaches
     * it.
     */
    private var totalPage: Int = 1

    /**
     * 格式化日期
     */
    private fun formatDate(date: Calendar): String {
        // Builds a yyyy-MM-dd string by hand, padding month and day below 10 with a zero: month 3
        // gives "03", day 11 stays "11".
        val year = date.year
        val month = date.month
        val day = date.day

        val monthStr = if (month > 9) month.toString() else "0$month"
        val dayStr = if (day > 9) day.toString() else "0$day"

        return "$year-$monthStr-$dayStr"
    }

    /**
     * Builds a calendar-widget day used as a scheme mark; the scheme color is 0 and the scheme
     * text is empty.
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
     * 初始化日历控件
     */
    private fun initCalendar() {
        val date = java.util.Calendar.getInstance()
        val mYear = date[java.util.Calendar.YEAR]
        // java.util.Calendar months start at 0, so 1 is added to match the 1-based months of the
        // calendar widget.
        val mMonth = date[java.util.Calendar.MONTH] + 1
        val mDay = date[java.util.Calendar.DAY_OF_MONTH]

        dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)

        //设置当前月份文字颜色
        val tvCurrentMonthView = findViewById<RoundTextView>(R.id.vp_calendar_container_tv)
        tvCurrentMonthView.delegate.setStrokeColor(
            ContextCompat.getColor(
                this,
                R.color.color_FF19C38
            )
        )
        tvCurrentMonthView.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.color_FF19C38
            )
        )
        // The month-navigation controls only make sense in month view, so they are hidden when the
        // widget switches to another view.
        binding.calendarView.setOnViewChangeListener(object : SkipCalendarView.OnViewChangeListener {
            override fun onViewChange(isMonthView: Boolean) {
                LogUtils.d("calendarView", "isMonthView is $isMonthView")
                if (!isMonthView) {
                    binding.calendarControl.visibility = View.GONE
                } else {
                    binding.calendarControl.visibility = View.VISIBLE
                }
            }
        })
        // Jumps back to today and loads that day's records, going through the same reset steps as
        // a calendar click.
        binding.calendarView.setOnGoTodayClickListener(object : CalendarView.OnGoTodayClickListener {
            override fun onGoTodayClick() {
                binding.calendarView.scrollToCurrent()
                val year = binding.calendarView.curYear
                val month = binding.calendarView.curMonth
                val day = binding.calendarView.curDay
                // Same zero-padded yyyy-MM-dd format that formatDate produces, built from the
                // widget's current day.
                selectedDate = "$year" + "-" + (if (month > 9) month.toString() else "0$month") + "-" + (if (day > 9) day.toString() else "0$day")

                // Puts the empty view into its loading state while the new day is fetched.
                if (emptyView != null) {
                    emptyView!!.showLoading(true)
                }

                startDate = selectedDate
                endDate = selectedDate
                // The adapter is cleared before the request so that records from the previous day
                // never stay on screen next to the new ones.
                page = 1
                adapter.data.clear()
                adapter.notifyDataSetChanged()
                queryData()

                // Collapses the calendar layout once today is chosen.
                binding.calendarLayout.shrink()
                selectedDate = null
            }
        })

        binding.calendarView.setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
            @SuppressLint("SetTextI18n")
            override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {
                // Only user clicks trigger a query; selections the widget makes itself, such as
                // scrolling, are ignored.
                if (isClick) {
                    selectedDate = formatDate(calendar)

                    startDate = selectedDate
                    endDate = selectedDate
                    page = 1
                    adapter.data.clear()
                    adapter.notifyDataSetChanged()
                    queryData()
                }
            }

            override fun onCalendarOutOfRange(calendar: Calendar) {

            }
        })

        binding.calendarView.setOnWeekChangeListener(object : CalendarView.OnWeekChangeListener {
            override fun onWeekChange(weekCalendars: MutableList<Calendar>) {
                // Nothing to show for an empty week.
                if (EmptyUtils.isEmpty(weekCalendars)) {
                    return
                }

                // The header follows the last day of the week, so a week that spans two months
                // shows the later month.
                val calendar = weekCalendars[weekCalendars.size - 1]
                updateCalendarHeader(calendar.year, calendar.month, mMonth, mYear)
            }
        })

        binding.calendarView.setOnMonthChangeListener(object : CalendarView.OnMonthChangeListener {
            override fun onMonthChange(year: Int, month: Int) {
                updateCalendarHeader(year, month, mMonth, mYear)
            }
        })

        binding.trendCalendarDate.text = "$mYear/$mMonth"
        // Limits selection to the range from day 1 of the earliest month up to today.
        binding.calendarView.setRange(minYear, minMonth, 1, mYear, mMonth, mDay)
        // The calendar opens on the current month, so no later month can be reached and the next
        // arrow starts hidden.
        binding.trendCalendarDateNextIv.visibility = View.INVISIBLE
    }

    /**
     * Requests the current page for startDate..endDate through requestWeightDays; if no date was
     * set yet, toString turns null into the text "null".
     */
    private fun queryData() {
        val param = QueryWeightParam(
            deviceUuid,
            userMemberId,
            page,
            startDate.toString(),
            endDate.toString(),
            pageSize
        )
        // Headers come from the shared request context for this activity's context and go with
        // every call.
        val header = RequestContext.getInstance().getHeaders(context)
        viewModelLazy.requestWeightDays(header, param)
    }

    /**
     * Builds the same parameters as queryData but sends them through postWeightData, which is used
     * for load-more pages.
     */
    private fun queryMoreData() {
        val param = QueryWeightParam(
            deviceUuid,
            userMemberId,
            page,
            startDate.toString(),
            endDate.toString(),
            pageSize
        )

        val header = RequestContext.getInstance().getHeaders(context)
        viewModelLazy.postWeightData(header, param)
    }

    private fun initRecyclerView() {
        adapter = WeightHistoryAdapter()
        binding.skipTrendRv.adapter = adapter
        binding.skipTrendRv.layoutManager = CustomLayoutManager(this)
        binding.skipTrendRv.addItemDecoration(SpaceItemDecoration2(resources.getDimensionPixelOffset(R.dimen.dp_12)))

        // Lets the adapter show its header and its empty view together.
        adapter.headerWithEmptyEnable = true

        emptyView = QMUIEmptyNewView(this)
        emptyView!!.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        emptyView!!.showLoading(true)

        // 取出emptyView里的按钮
        val mEmptyButton = emptyView!!.findViewById<QMUIRoundButton>(R.id.empty_view_button)

        // 通过动态约束布局的方式，动态修改按钮的边距
        val constraintSet = ConstraintSet()
        // The button's ConstraintLayout parent is cloned so that only its start and end margins
        // change; applyTo then writes the edited constraints back to that parent.
        constraintSet.clone(mEmptyButton.parent as ConstraintLayout)

        constraintSet.connect(
            mEmptyButton.id,
            ConstraintSet.START,
            ConstraintSet.PARENT_ID,
            ConstraintSet.START,
            resources.getDimensionPixelOffset(R.dimen.dp_80)
        )
        constraintSet.connect(
            mEmptyButton.id,
            ConstraintSet.END,
            ConstraintSet.PARENT_ID,
            ConstraintSet.END,
            resources.getDimensionPixelOffset(R.dimen.dp_80)
        )
        constraintSet.applyTo(mEmptyButton.parent as ConstraintLayout)

        // 设置按钮颜色
        mEmptyButton.setTextColor(ContextCompat.getColor(this, R.color.color_FF19C38))
        mEmptyButton.setBackgroundResource(R.drawable.shape_weight_history_btn)

        // The adapter shows this view while it holds no items, so it works as both the loading and
        // the no-data indicator.
        adapter.setEmptyView(emptyView!!)

        adapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                baseAdapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // Reads the clicked item before it checks the view id; only the delete view on a
                // WeightDataBean item opens the dialog.
                val data = adapter.data[position]
                if (view.id == R.id.baby_history_delete_tv) {
                    if (data is WeightDataBean) {
                        deleteDialog = StandardTwoButtonTipDialog.newInstance(
                                "删除数据后无法恢复",
                                "取消",
                                "确认删除",
                                "提示"
                            )
                        deleteDialog?.withConfirmListener(object : StandardTwoButtonTipDialog.ButtonClickListener {
                            override fun onButtonClick(mdialogView: View) {
                                // Capacity 3 matches the three keys put in next.
                                val params = HashMap<String, String>(3)

                                params["deviceUuid"] = deviceUuid
                                params["duserMemberId"] = userMemberId.toString()
                                params["highEvaluaId"] = data.highEvaluaId.toString()

                                LogUtils.d("testInfo", "data.size0" + adapter.data.size)
                                //本地数据刷新
                                val dataBean: WeightDataDaysBena? = viewModelLazy.weightDaysLive.value
                                // Removes the record from the view model's cached day list before
                                // the server call; the position check keeps removeAt from going
                                // out of bounds.
                                dataBean?.dataList?.let { if (position < it.size) it.removeAt(position) }
                                LogUtils.d("testInfo", "data.size" + adapter.data.size)

                                val header = RequestContext.getInstance().getHeaders(context)
                                viewModelLazy.deleteRecord(header, params)
                            }
                        })

                        // Shows the dialog only when it is not already on screen, so a second
                        // quick tap does not show it twice.
                        if (deleteDialog != null && !deleteDialog!!.isVisible) {
                            deleteDialog!!.show(supportFragmentManager, "mStandardCancelButtonDialog")
                        }
                    }
                }
            }
        })

        // 设置上拉加载更多
        adapter.loadMoreModule.loadMoreView = CustomLoadMoreView()
        // With auto load-more off, the next page is not fetched by itself when the list end is
        // reached; the load-more view has to start it.
        adapter.loadMoreModule.isAutoLoadMore = false
        adapter.loadMoreModule.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                // Waits 500 ms before it checks the page count.
                binding.skipTrendRv.postDelayed(object : Runnable {
                    override fun run() {
                        // Example: with totalPage 3, pages 2 and 3 are fetched one at a time, and
                        // the next attempt at page 3 calls loadMoreEnd instead.
                        if (page >= totalPage) {
                            adapter.loadMoreModule.loadMoreEnd()
                        } else {
                            adapter.loadMoreModule.loadMoreComplete()
                            page++
                            queryMoreData()
                        }
                    }
                }, 500)
            }
        })
    }

    /**
     * Adds a top gap above each item, 1.5 times larger above the first item: a space of 24 px
     * gives 36 px above item 0 and 24 px above the others.
     */
    private class SpaceItemDecoration2(val space: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = (space * 1.5f).toInt()
            } else {
                outRect.top = space
            }
        }
    }

    @SuppressLint("SetTextI18n", "SuspiciousIndentation")
    override fun initView(savedInstanceState: Bundle?) {
        //使用DataBinding
        binding = DataBindingUtil.setContentView<ViewDataBinding>(
            this,
            R.layout.activity_member_history
        ) as ActivityMemberHistoryBinding
        // The layout's navigation and title clicks go to NavigationListener.
        binding.clickHandler = NavigationListener()

        // The device UUID and member id must be read before any request is built, since every
        // request below uses them.
        val usersInfoSp = SpUtils(context, "weightUsersInfo")
        deviceUuid = usersInfoSp.getString("deviceUuid")
        userMemberId = usersInfoSp.getInt("duserMemberId", 0)

        // Marks each returned day on the calendar, scrolls to the last day in the list and loads
        // its records; an empty or null list loads nothing.
        viewModelLazy.evaluaDayLive.observe(this,
            object : androidx.lifecycle.Observer<EvaluaDay?> {
                override fun onChanged(value: EvaluaDay?) {
                    val day = value?.evaluaDay
                    val calendarArray = ArrayList<Calendar>()

                    if (day != null) {
                        if (!day.isEmpty()) {

                            val schemeMap = HashMap<String, Calendar>()
                            var year: Int
                            var month: Int
                            var data: Int
                            //数据格式要求大于10就是 10 小于10前面就要有0 ，如 01 02 .....
                            for (item in day) {
                                // Each entry must be a zero-padded yyyy-MM-dd string: characters
                                // 0-3 give the year, 5-6 the month and 8-9 the day; shorter
                                // strings make substring throw.
                                year = item.substring(0, 4).toInt()
                                month = item.substring(5, 7).toInt()
                                data = item.substring(8, 10).toInt()

                                calendarArray.add(createCalendar(year, month, data))
                                // Each day goes into schemeMap keyed by the Calendar's string
                                // form; a duplicate day replaces the entry that is already there.
                                schemeMap[createCalendar(year, month, data).toString()] =
                                    createCalendar(year, month, data)
                            }

                            // 设置标记
                            binding.calendarView.setSchemeDate(schemeMap)
                            binding.calendarView.scrollToCalendar(
                                day[day.lastIndex].substring(0, 4).toInt(),
                                day[day.lastIndex].substring(5, 7).toInt(),
                                day[day.lastIndex].substring(8, 10).toInt(),
                            )

                            // The last entry becomes the one-day query range, so the first list
                            // shown is that day's data.
                            startDate = day[day.lastIndex]
                            endDate = day[day.lastIndex]
                            queryData()
                        }

                        // The empty-state text and button are set whether or not any days came
                        // back; the button hides the view and shows a toast.
                        if (emptyView != null) {
                            emptyView!!.show(
                                false, null, getString(R.string.NotReviewWeightToday),
                                getString(R.string.ViewOtherData)
                            ) {
                                emptyView!!.hide()
                                ToastUtils.show("请选择其他日期！")
                            }
                        }
                    } else {
                        if (emptyView != null) {
                            emptyView!!.show(
                                false, null, getString(R.string.NotReviewWeightToday),
                                getString(R.string.ViewOtherData)
                            ) {
                                emptyView!!.hide()
                                ToastUtils.show("请选择其他日期！")
                            }
                        }
                    }
                }
            })

        //查询 查询日历日期
        val evaluaParams = HashMap<String, String>(4)
        evaluaParams["deviceUuid"] = deviceUuid
        evaluaParams["duserMemberId"] = userMemberId.toString()
        evaluaParams["startTime"] = "2023-09-01"

        val date = java.util.Calendar.getInstance().time
        val dateString = SimpleDateFormat("yyyy-MM-dd").format(date);
        evaluaParams["endTime"] = dateString

        val evaluaDayHeader = RequestContext.getInstance().getHeaders(context)
        // Asks which days between the fixed start day and today have evaluation data; the answer
        // arrives through evaluaDayLive.
        viewModelLazy.requestEvaluaDay(evaluaDayHeader, evaluaParams)

        //删除成功
        viewModelLazy.jsonLive.observe(this,
            object : androidx.lifecycle.Observer<JSONObject?> {
                override fun onChanged(value: JSONObject?) {
                    // A null result is ignored; getInt throws if the JSON has no status key.
                    if(value!=null){
                        LogUtils.d("Testinfo", "jianting Testinfo:" + value.toString());

                        // Only status 1000 reloads page 1 and posts the delete event.
                        if(1000 == value?.getInt("status")){
                            page = 1
                            queryData()
                            adapter.notifyDataSetChanged()
                            // Posts a delete-success event on the shared bus so that subscribers
                            // elsewhere can react.
                            BusManager.getBus().post(WeightHistoryItemDeleteSuccessEvent())
                        }
                    }
                }
            })

        // adapter is lateinit and emptyView is created here, so this call has to come before any
        // use of adapter in the callbacks set up by initCalendar.
        initRecyclerView()
        placeholder()
        initCalendar()

        // Each first-page response replaces the whole adapter list and updates totalPage.
        viewModelLazy.weightDaysLive.observe(this,
            object : androidx.lifecycle.Observer<WeightDataDaysBena?> {
                override fun onChanged(value: WeightDataDaysBena?) {
                    if (value != null) {
                        LogUtils.d("dev", "体重历史信息---$value")
                        val dataList = ArrayList<MultiItemEntity>()
                        // totalPage keeps its previous value when the response has no page info.
                        value.pageInfo?.totalPage?.let {
                            totalPage = it
                        }
                        dataList.addAll(value.dataList)
                        adapter.setNewInstance(dataList)

                        // An empty page shows the no-data state, whose button hides the view and
                        // shows a toast.
                        if (value.dataList.isEmpty() || value.dataList.size < 1) {
                            if (emptyView != null) {
                                emptyView!!.show(
                                    false, null, getString(R.string.NotReviewWeightToday),
                                    getString(R.string.ViewOtherData)
                                ) {
                                    emptyView!!.hide()
                                    ToastUtils.show("请选着其他日期！")
                                }
                            }
                        }
                    }
                }
            })

        // Each load-more response is appended after the items already shown.
        viewModelLazy.weightDaysSubmitLive.observe(this,
            object : androidx.lifecycle.Observer<WeightDataDaysBena?> {
                override fun onChanged(value: WeightDataDaysBena?) {
                    if (value != null) {
                        LogUtils.d("dev", "更多体重历史信息---$value")

                        val dataList = ArrayList<MultiItemEntity>()
                        dataList.addAll(value.dataList)

                        if (adapter.data != null) {
                            // The current items go in front of the new page, so the combined list
                            // keeps the order earlier pages, then the new page.
                            dataList.addAll(0, adapter.data)
                        }
                        // The old list is cleared only after its items were copied into dataList.
                        adapter.data.clear()
                        adapter.setNewInstance(dataList)
                        adapter.notifyDataSetChanged()
                    }
                }
            })
    }

    /**
     * mMonth and mYear are today's month and year captured in initCalendar; callers pass them in
     * that order after the shown year and month.
     */
    private fun updateCalendarHeader(year: Int, month: Int, mMonth: Int, mYear: Int) {
        binding.trendCalendarDate.text = "$year/$month"

        // Hides the next arrow on the current month, since the range ends at today.
        if (month == mMonth && mYear == year) {
            binding.trendCalendarDateNextIv.visibility = View.INVISIBLE
        } else {
            binding.trendCalendarDateNextIv.visibility = View.VISIBLE
        }
        // Hides the previous arrow on the earliest month allowed by setRange.
        if (month == minMonth && minYear == year) {
            binding.trendCalendarDateBeforeIv.visibility = View.INVISIBLE
        } else {
            binding.trendCalendarDateBeforeIv.visibility = View.VISIBLE
        }
    }

    /**
     * Handles the layout's click bindings: back closes the screen, the arrows page the calendar
     * and the right title action opens the data-conflict screen by route.
     */
    inner class NavigationListener : TitleClickHandler {
        override fun onBackClick() {
            finish()
        }

        fun showNextMonth() {
            binding.calendarView.scrollToNext()
        }

        fun showPreviousMonth() {
            binding.calendarView.scrollToPre()
        }

        override fun onRightClick() {
            ARouter.getInstance().build("/weight/DataConflictActivity").navigation()
        }
    }

    /**
     * Today's date as yyyy-MM-dd in the default locale, computed on each read.
     */
    val today: String
        get() {
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            return sdf.format(Date(System.currentTimeMillis()))
        }

    /**
     * Returns the only view model this screen uses.
     */
    override fun getViewModels(): List<ViewModel> {
        return listOf<ViewModel>(viewModelLazy)
    }

    private fun placeholder() {

    }
}
