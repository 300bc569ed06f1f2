/*
 * Shows one member's measurement history for the current device, driven by a calendar. Days that
 * have evaluations are fetched once and marked on the calendar. Choosing a day, or the go-today
 * button, sets startDate and endDate to that day and requests its records page by page. initView
 * reads deviceUuid and userMemberId from SpUtils, then runs initCalendar and initRecyclerView, and
 * both of those use the viewModel that only getViewModels assigns. The paging state pageIndex and
 * maxPage is shared: date changes and successful deletes reset it to 1, load-more raises it, and
 * the historyPage observer replaces the list on page 1 and appends on later pages.
 */
package com.sl.module_eight_electrode.view

import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.haibin.calendarview.SkipCalendarView
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.sl.module_eight_electrode.R
import com.sl.module_eight_electrode.adapter.EightElectrodeWeightHistoryAdapter
import com.sl.module_eight_electrode.bean.EightElectrodeEvaluaDay
import com.sl.module_eight_electrode.bean.EightElectrodeQueryHistoryParam
import com.sl.module_eight_electrode.bean.EightElectrodeWeightDataBean
import com.sl.module_eight_electrode.databinding.ModuleEightActivityMemberHistoryDataBinding
import com.sl.module_eight_electrode.viewModel.EightElectrodeMemberHistoryDataViewModel
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.constants.AppConstants
import com.dralerex.drasalor.android.lib_common.baseKt.TitleClickHandler
import com.dralerex.drasalor.android.lib_common.baseKt.BaseActivity
import com.dralerex.drasalor.android.lib_common.baseKt.QMUIEmptyNewView
import com.dralerex.drasalor.android.lib_common.event.BusManager
import com.dralerex.drasalor.android.lib_common.event.EightElectrodeHistoryItemDeleteSuccessEvent
import com.dralerex.drasalor.android.lib_common.fragment.StandardTwoButtonTipDialog
import com.dralerex.drasalor.android.lib_common.http.RequestContext
import com.dralerex.drasalor.android.lib_common.utils.SpUtils
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils
import com.dralerex.drasalor.android.lib_common.widget.CustomLayoutManager
import com.dralerex.drasalor.android.lib_common.widget.CustomLoadMoreView
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

@Route(path = "/eightElectrode/EightElectrodeMemberHistoryDataActivity")
class EightElectrodeMemberHistoryDataActivity : BaseActivity() {
    /**
     * Assigned in initView; both init methods and every listener read the views through it.
     */
    private lateinit var binding: ModuleEightActivityMemberHistoryDataBinding
    private lateinit var adapter: EightElectrodeWeightHistoryAdapter
    private lateinit var viewModel: EightElectrodeMemberHistoryDataViewModel
    /**
     * One-based page number sent by queryHistory. It must be reset to 1 before a new day is
     * queried so the response replaces the old rows instead of being appended.
     */
    private var pageIndex = 1
    /**
     * Taken from the last response's totalPage; load-more stops once pageIndex reaches it.
     */
    private var maxPage = 1
    /**
     * Together with startMonth this is the lower bound of the calendar range and the month where
     * the previous arrow is hidden. January 1 of this year is also the startTime of the
     * evaluation-day query.
     */
    private val startYear = 2025
    private val startMonth = 1

    private var pageSize = 10

    /**
     * Replaced by a new dialog on every delete tap.
     */
    private var deleteDialog: StandardTwoButtonTipDialog? = null
    
    // 用于记录当前选中的日期
    private var selectedDate: String? = null
    // 日期格式化工具
    private var dateFormat: SimpleDateFormat? = null

    /**
     * Read from preferences with default 0, and sent as mqttUserId, as userMemberId and in the
     * detail URL.
     */
    private var userMemberId: Int = 0
    private lateinit var deviceUuid: String
    /**
     * startDate and endDate always hold the same day. While they are null, queryHistory's toString
     * sends the text "null".
     */
    private var startDate: String? = null
    private var endDate: String? = null

    private lateinit var spUtils: SpUtils
    //无数据，页面需要显示空布局
    private lateinit var emptyView: QMUIEmptyNewView


    /**
     * Bound to the layout as binding.click. The month buttons only scroll the calendar, and the
     * calendar's month-change listener then refreshes the header.
     */
    inner class NavigationHandler : TitleClickHandler {
        override fun onBackClick() {
            finish()
        }

        override fun onRightClick() {
            ARouter.getInstance().build("/eightElectrode/EightElectrodeDataConflictActivity").navigation()
        }

        fun showNextMonth() {
            binding.calendarView.scrollToNext()
        }

        fun showPreviousMonth() {
            binding.calendarView.scrollToPre()
        }
    }

    /**
     * 格式化日期为yyyy-MM-dd格式
     */
    private fun formatDate(date: Calendar): String {
        val year = date.year
        val month = date.month
        val day = date.day
        // Zero-pads month and day to two digits: month 3 becomes "03" and day 11 stays "11",
        // giving yyyy-MM-dd.
        return StringBuilder()
            .append(year.toString())
            .append("-")
            .append(if (month > 9) month.toString() else "0$month")
            .append("-")
            .append(if (day > 9) day.toString() else "0$day")
            .toString()
    }

    /**
     * 创建带有标记的日历对象
     */
    private fun createSchemeCalendar(year: Int, month: Int, day: Int): Calendar {
        // Builds a day marker with scheme color 0 and empty scheme text; each call returns a new
        // object.
        val calendar = Calendar()
        calendar.year = year
        calendar.month = month
        calendar.day = day

        calendar.schemeColor = 0
        calendar.scheme = ""

        return calendar
    }

    private fun initCalendar() {
        val calendar = java.util.Calendar.getInstance()
        val nowYear = calendar.get(java.util.Calendar.YEAR)
        // java.util.Calendar months run from 0, so the +1 gives the 1–12 value used for the header
        // text and setRange.
        val nowMonth = calendar.get(java.util.Calendar.MONTH) + 1
        val nowDay = calendar.get(java.util.Calendar.DATE)

        // 初始化日期格式化工具
        dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        // 设置向下箭头图标
        val ivPullDown = findViewById<ImageView>(R.id.iv_pull_down)
        ivPullDown.setImageResource(R.drawable.record_icon_pull_down_64d89e)

        // 设置日历状态监听
        binding.calendarView.setOnViewChangeListener(object :
            SkipCalendarView.OnViewChangeListener {

            // The month/year control bar is shown only in month view.
            override fun onViewChange(isMonthView: Boolean) {
                LogUtils.d("calendarView", "isMonthView is $isMonthView")
                if (isMonthView) {
                    binding.calendarControl.visibility = View.VISIBLE
                } else { // 周视图，隐藏日历切换栏
                    binding.calendarControl.visibility = View.GONE
                }
            }
        });

        // 点击今天按钮回到当前日期
        binding.calendarView.setOnGoTodayClickListener(object : CalendarView.OnGoTodayClickListener {
            override fun onGoTodayClick() {
                // Scrolls to today, then sets today as the query day. It resets paging and clears
                // the adapter before querying, so page 1 fills an empty list. Finally it collapses
                // the calendar and clears selectedDate.
                binding.calendarView.scrollToCurrent()
                // 获取当前日期并更新selectedDate
                selectedDate = formatDate(Calendar().apply {
                    year = binding.calendarView.curYear
                    month = binding.calendarView.curMonth
                    day = binding.calendarView.curDay
                })
                emptyView?.show(true)
                //每次点击后，都请求里面的数据
                startDate = selectedDate
                endDate = selectedDate
                pageIndex = 1
                adapter.data.clear()
                adapter.notifyDataSetChanged()
                queryHistory()

                binding.calendarLayout.shrink()
                selectedDate = null
            }
        })

        // 日期点击事件
        binding.calendarView.setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
            @SuppressLint("SetTextI18n")
            override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {
                // Only user taps start a query; selections reported with isClick false, such as
                // those from scrollToCalendar, do not.
                if (isClick) {
                    // 点击某天，记录选中的日期
                    selectedDate = formatDate(calendar)
                    startDate = selectedDate
                    endDate = selectedDate
                    // The reset and clear are needed so the page-1 response for the new day
                    // replaces the previous day's rows.
                    pageIndex = 1
                    adapter.data.clear()
                    adapter.notifyDataSetChanged()
                    queryHistory()
                }
            }

            override fun onCalendarOutOfRange(calendar: Calendar) {
            }
        })

        // 周视图切换时
        binding.calendarView.setOnWeekChangeListener(object :
            CalendarView.OnWeekChangeListener {
            override fun onWeekChange(weekCalendars: MutableList<Calendar>?) {
                // Returns early on a null or empty week list, so the !! below never sees null.
                if (EmptyUtils.isEmpty(weekCalendars)) {
                    return
                }
                // Uses the week's last day, so a week spanning two months shows the later month in
                // the header.
                val calendar = weekCalendars!![weekCalendars.size - 1] // 取本周最后一天
                updateCalendarHeader(calendar.year, calendar.month,nowMonth,nowYear)
            }
        })

        // 月视图切换时
        binding.calendarView.setOnMonthChangeListener(object : CalendarView.OnMonthChangeListener {
            override fun onMonthChange(year: Int, month: Int) {
                updateCalendarHeader(year, month,nowMonth,nowYear)
            }
        })

        // 初始化日历头部
        binding.trendCalendarDate.text = "$nowYear/$nowMonth"
        // Limits selectable days to the first day of startMonth in startYear through today; later
        // days are out of range.
        binding.calendarView.setRange(startYear, startMonth, 1, nowYear, nowMonth, nowDay)

        // 当前月份，隐藏下一月箭头
        binding.trendCalendarDateNextIv.visibility = View.INVISIBLE

        // 请求有评估数据的日期
        val queryParam = HashMap<String, String>(4)
        queryParam["deviceUuid"] = deviceUuid
        queryParam["mqttUserId"] = userMemberId.toString()

        // This local formatter uses the default locale and shadows the dateFormat field.
        val currentDate = java.util.Calendar.getInstance().time
        val dateFormat = SimpleDateFormat("yyyy-MM-dd")
        val currentDateString = dateFormat.format(currentDate)

        queryParam["startTime"] = "$startYear-01-01"
        queryParam["endTime"] = currentDateString // 截止到今天

        // Headers come from RequestContext for this context; the marked days arrive later through
        // evaluaDay.
        val header = RequestContext.getInstance().getHeaders(context)
        viewModel.loadEvaluaDay(header, queryParam)

        // 日历的测量评估日期监听
        viewModel.evaluaDay.observe(this, Observer {
            // Each day string is cut at fixed positions 0–4, 5–7 and 8–10, so it must be
            // yyyy-MM-dd. A shorter string throws from substring, and non-digits throw from toInt.
            val data = it as EightElectrodeEvaluaDay?
            val evaluaDays = data?.evaluaDay

            if (evaluaDays != null) {
                if (evaluaDays.isNotEmpty()) {
                    // 创建标记日期列表，只标记有数据的日期
                    val schemeDate = ArrayList<Calendar>()
                    // Keys come from a fresh Calendar's toString, so a day listed twice ends up as
                    // one map entry. Only this map is passed to setSchemeDate.
                    val schemeMap = HashMap<String, Calendar>()

                    // 处理所有评估日期
                    for (successDay in evaluaDays) {
                        val year = successDay.substring(0, 4).toInt()
                        val month = successDay.substring(5, 7).toInt()
                        val day = successDay.substring(8, 10).toInt()

                        schemeDate.add(createSchemeCalendar(year, month, day))
                        schemeMap[createSchemeCalendar(year, month, day).toString()] =
                            createSchemeCalendar(year, month, day)
                    }

                    // 设置标记日期
                    binding.calendarView.setSchemeDate(schemeMap)

                    // 跳转到最后一个有数据的日期
                    val lastDate = evaluaDays.last()

                    binding.calendarView.scrollToCalendar(
                        lastDate.substring(0, 4).toInt(),
                        lastDate.substring(5, 7).toInt(),
                        lastDate.substring(8, 10).toInt()
                    )

                    // Loads that day's records with whatever pageIndex currently holds, which is 1
                    // on first launch.
                    startDate = evaluaDays.last()
                    endDate = evaluaDays.last()

                    queryHistory()
                }
                // Runs for a non-empty list as well, so the empty view always ends up with the
                // no-data message and a button that hides it and shows a toast.
                emptyView?.show(false, null, getString(R.string.NotReviewWeightToday), getString(R.string.ViewOtherData),
                    View.OnClickListener {
                        emptyView.hide()
                        // 提示选择其他日期
                        ToastUtils.show("请选择其他日期！")
                    })
            } else {
                // A null result sets up the same empty state without marking days or querying.
                emptyView?.show(false, null, getString(R.string.NotReviewWeightToday), getString(R.string.ViewOtherData),
                    View.OnClickListener {
                        emptyView.hide()
                        // 提示选择其他日期
                        ToastUtils.show("请选择其他日期！")
                    })
            }
        })
    }


    // 查询历史数据
    private fun queryHistory() {
        // Built from the current fields, so pageIndex, startDate and endDate must be set before
        // this is called. The response arrives through historyPage.
        val param = EightElectrodeQueryHistoryParam(
            deviceUuid,
            userMemberId,
            pageIndex,
            startDate.toString(),
            endDate.toString(),
            pageSize
        )
        viewModel.queryHistory(param)
    }

    // 更新日历头部显示
    private fun updateCalendarHeader(year: Int, month: Int,nowMonth:Int,nowYear:Int) {
        // Called with the visible month plus today's month and year, which initCalendar captured
        // once.
        binding.trendCalendarDate.text = "$year/$month"

        // 设置下一月箭头的可见性
        if (month == nowMonth && nowYear == year) {
            binding.trendCalendarDateNextIv.visibility =
                View.INVISIBLE
        } else {
            binding.trendCalendarDateNextIv.visibility = View.VISIBLE
        }

        // 设置上一月箭头的可见性
        if (month == startMonth && startYear == year) {
            binding.trendCalendarDateBeforeIv.visibility = View.INVISIBLE
        } else {
            binding.trendCalendarDateBeforeIv.visibility = View.VISIBLE
        }
    }


    override fun initView(savedInstanceState: Bundle?) {
        // DataBinding inflates the layout and sets it as the content view; binding must exist
        // before anything else here runs.
        binding = DataBindingUtil.setContentView(
            this,
            R.layout.module_eight_activity_member_history_data
        )

        binding.click = NavigationHandler()

        // The current device and member are read from the "eightElectrodeUsersInfoSP" preferences.
        // A missing member id gives 0.
        spUtils = SpUtils(context, "eightElectrodeUsersInfoSP")
        deviceUuid = spUtils.getString("eightElectrodeCurrentDeviceUuid")
        userMemberId = spUtils.getInt("eightElectrodeCurrentDUserMemberId",0)

        // The calendar callbacks and the evaluaDay observer use adapter and emptyView, which
        // initRecyclerView creates. LiveData observers tied to this activity only deliver once it
        // is started, which is after initView returns.
        initCalendar()
        initRecyclerView()
    }

    private fun initRecyclerView(){
        adapter = EightElectrodeWeightHistoryAdapter()
        binding.skipTrendRv.adapter = adapter
        binding.skipTrendRv.layoutManager = CustomLayoutManager(this)
        binding.skipTrendRv.addItemDecoration(
            SpaceItemDecoration2(
                resources.getDimensionPixelOffset(
                    R.dimen.dp_12
                )
            )
        )
        // Allows a header and the empty view to be shown together.
        adapter.headerWithEmptyEnable = true
        //无数据，页面需要显示空布局
        emptyView = QMUIEmptyNewView(this)
        emptyView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)//宽高铺满父布局
        emptyView.show(true)
        val vgEm: ViewGroup = emptyView
        // The empty view's button is constrained to its parent's start and end (0 is
        // ConstraintSet.PARENT_ID) with dp_80 margins, and the set is then applied back to that
        // parent.
        val button = vgEm.findViewById<QMUIRoundButton>(R.id.empty_view_button)
        val set = ConstraintSet()
        val vgBtn = button.parent as ConstraintLayout
        set.clone(vgBtn)
        set.connect(button.id, ConstraintSet.START, 0, ConstraintSet.START,
            resources.getDimensionPixelOffset(R.dimen.dp_80))
        set.connect(button.id, ConstraintSet.END, 0, ConstraintSet.END,
            resources.getDimensionPixelOffset(R.dimen.dp_80))
        val vgBtn2 = button.parent as ConstraintLayout
        set.applyTo(vgBtn2)
        button.setTextColor(ContextCompat.getColor(this, R.color.color_64D89E))
        button.setBackgroundResource(R.drawable.shape_64d89e_corner8_stroke)
        adapter.setEmptyView(emptyView)

        adapter.setOnItemChildClickListener { _, view, position ->
            val data = adapter.data[position] as EightElectrodeWeightDataBean
            when (view.id) {
                R.id.baby_history_delete_tv -> {
                    // Confirming builds the delete parameters from this row's mqttEvaluaId. The
                    // result comes back through the report observer.
                    deleteDialog = StandardTwoButtonTipDialog.newInstance("删除数据后无法恢复", "取消", "确认删除", "提示")
                    deleteDialog?.withConfirmListener(object: StandardTwoButtonTipDialog.ButtonClickListener {
                        override fun onButtonClick(view: View) {
                            val param = HashMap<String, String>(3)
                            param["deviceUuid"] = deviceUuid
                            param["mqttUserId"] = userMemberId.toString()
                            param["mqttEvaluaId"] = data.mqttEvaluaId.toString()

                            val header = RequestContext.getInstance().getHeaders(context)
                            viewModel.loadReport(header, param)

                        }
                    })

                    // isVisible is null only when deleteDialog is null. The dialog is shown only
                    // if it is not already visible, so a second tap does not stack another one.
                    val shown: Boolean? = deleteDialog?.isVisible
                    if (shown != null) {
                        if (!shown) {
                            deleteDialog?.show(supportFragmentManager, "mStandardCancelButtonDialog")
                        }
                    }
                }
                R.id.baby_history_detail_fl -> {//整个item；点击跳转h5，跳转webview
                    // The detail URL appends userMemberId, the row's mqttEvaluaId as bodyEvaluaId,
                    // and deviceUuid to phyWebUrl. The web activity receives it as the "url" extra
                    // together with a title.
                    val PhyWebAtRul = AppConstants.phyWebUrl + "bodyBasic?userMemberId=" + userMemberId + "&bodyEvaluaId=" + data.mqttEvaluaId + "&deviceUuid=" + deviceUuid
                    LogUtils.d("八电极评估详情地址：" + PhyWebAtRul)
                    ARouter.getInstance()
                        .build("/eightElectrode/EightElectrodeMeasureDetailWebActivity")
                        .withString("ReadTitle", "身体评估")
                        .withString("url", PhyWebAtRul)
                        .navigation()
                }
            }
        }

        adapter.loadMoreModule.loadMoreView = CustomLoadMoreView();
        // Further pages are not requested automatically when the list scrolls to the end.
        adapter.loadMoreModule.isAutoLoadMore = false

        adapter.loadMoreModule.setOnLoadMoreListener {
            // After a 500 ms delay, paging either ends or fetches the next page. For example, with
            // maxPage 3 and pageIndex 1 it requests page 2; at pageIndex 3 it calls loadMoreEnd.
            binding.skipTrendRv.postDelayed({
                if (pageIndex >= maxPage) {
                    adapter.loadMoreModule.loadMoreEnd()
                } else {
                    adapter.loadMoreModule.loadMoreComplete()
                    pageIndex++
                    queryHistory()
                }

            }, 500L)

        }

        viewModel.report
            .observe(this, Observer {
                it?.let {
                    LogUtils.d("删除数据的监听:" + it)
                    // A response of "1" counts as success. Paging resets to 1 and the list is
                    // requested again, so the new page-1 response replaces the rows through
                    // setNewInstance. The bus event is posted only in this branch.
                    if (it == "1") {
                        pageIndex = 1
                        queryHistory()
                        adapter.notifyDataSetChanged()
                        // This event is posted only when the deletion succeeded.
                        BusManager.getBus().post(EightElectrodeHistoryItemDeleteSuccessEvent())
                    } else {
                        ToastUtils.show("删除失败")
                    }
                }
            })

        viewModel.historyPage.observe(this, Observer {
            it?.let {
                LogUtils.d("HistoryLog", "体重历史信息---$it")
                val dataList = ArrayList<MultiItemEntity>()
                // maxPage changes only when the response carries a non-null totalPage; otherwise
                // the previous value is kept.
                if (it.pageInfo != null && it.pageInfo.totalPage != null) {
                    maxPage = it.pageInfo.totalPage!!
                }
                dataList.addAll(it.dataList)
                // Page 1 replaces all rows, and any later page is appended after the existing
                // ones.
                if (pageIndex == 1) {
                    adapter.setNewInstance(dataList)
                } else {
                    adapter.addData(dataList)
                }
                //没数据时显示空布局
                if (it.dataList.isEmpty() || it.dataList.size < 1) {
                    emptyView?.show(false, null, getString(R.string.NotReviewWeightToday), getString(R.string.ViewOtherData),
                        View.OnClickListener {
                            emptyView.hide()
                            ToastUtils.show("请选着其他日期！")
                        })
                }
            }
        })
    }

    override fun getViewModels(): List<ViewModel> {
        // ViewModelProvider keyed on this activity returns the same instance across recreation.
        // This is the only place the viewModel field is assigned.
        viewModel= ViewModelProvider(this).get(EightElectrodeMemberHistoryDataViewModel::class.java)
        return listOf(viewModel)
    }

    private class SpaceItemDecoration2(val space: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect, view: View, parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // The first adapter position gets 1.5 times the spacing above it and every other item
            // gets one space. For example, a space of 30 px gives 45 px on top of the first item
            // and 30 px on the rest.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = (space * 1.5f).toInt()
            } else {
                outRect.top = space
            }
        }
    }
}
