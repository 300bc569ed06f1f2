/*
 * Shows a mother's pregnancy evaluation history as a paged list, with a calendar for filtering by
 * day and a mode for comparing two records. A user change in MotherInfoLiveData reloads the marked
 * calendar dates and page 1. Calendar clicks set queryDate and restart paging, and load-more
 * requests later pages. The list, the error state, the calendar marks and the two-record compare
 * strip are all redrawn by observers on HistoryViewModel LiveData. Deletions either reload page 1
 * or patch the adapter in place, and they record an updateMode that finish() publishes.
 */
package com.sl.module_mother.view.pregnant

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.sl.module_mother.R
import com.sl.module_mother.bean.PregnantMotherHistoryTimeBean
import com.sl.module_mother.bean.PregnantMotherItemBean
import com.sl.module_mother.bean.PregnantWomanWeeksBean
import com.sl.module_mother.databinding.ActivityMYPregnantHistoryBinding
import com.sl.module_mother.databinding.ItemPregnantMotherHistoryCompareLayoutBinding
import com.sl.module_mother.viewModel.HistoryViewModel
import com.dralerex.drasalor.android.lib_common.baseKt.BaseActivity
import com.dralerex.drasalor.android.lib_common.baseKt.Callback2
import com.dralerex.drasalor.android.lib_common.baseKt.QMUIEmptyNewView
import com.dralerex.drasalor.android.lib_common.baseKt.live_data.MotherInfoLiveData
import com.dralerex.drasalor.android.lib_common.baseKt.live_data.UpdateDataByModeLiveData
import com.dralerex.drasalor.android.lib_common.http.RequestContext
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils
import com.dralerex.drasalor.android.lib_common.widget.CustomLayoutManager
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

/**
 * Screen state is kept in mutable fields shared by the observers and click handlers. currentPage
 * is changed both before a request and after a failure, so it always reflects the last page asked
 * for.
 */
class MYPregnantHistoryActivity : BaseActivity() {

    private val viewModel: HistoryViewModel by viewModels()

    private lateinit var binding: ActivityMYPregnantHistoryBinding

    /**
     * Earliest month the calendar can reach. It is used for setRange and to hide the
     * previous-month arrow.
     */
    private val minYear = 2014
    private val minMonth = 1

    /**
     * Used to detect the last page and to decide whether a deleted row lies on the first page. It
     * must stay equal to the literal "10" sent in loadHistory.
     */
    private var pageSize = 10
    private var currentPage = 0

    private lateinit var dateFormat: SimpleDateFormat
    /**
     * Null or empty means no day filter. Otherwise it is a "yyyy-MM-dd" day sent as both startTime
     * and endTime.
     */
    private var queryDate: String? = null

    private var compareMode = false

    private lateinit var adapter: PregnantMotherHistoryAdapter

    private var emptyView: QMUIEmptyNewView? = null

    /**
     * Ids taken from the first page's rows at index 0 and 2. A deletion compares against them to
     * choose updateMode.
     */
    private val selectedIds = arrayListOf<Long>()
    /**
     * -1 means no deletion happened. Otherwise it holds 3 or 4 as set in the delete observer, and
     * finish() posts it.
     */
    private var updateMode = -1

    private var pregnancyWeeks: PregnantWomanWeeksBean? = null

    override fun setStatusBar() {
        ImmersionBar.with(this)
            .transparentStatusBar().titleBarMarginTop(R.id.trend_calendar_iv).init()
    }

    /**
     * super.finish() runs first, then the mode is posted, so observers of UpdateDataByModeLiveData
     * see the change after this screen has started closing.
     */
    override fun finish() {
        super.finish()
        if (updateMode != -1) {
            UpdateDataByModeLiveData.getInstance().value = updateMode
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_m_y_pregnant_history)
        binding.click = HistoryActionHandler()
        // May be null when the extra is absent. It is passed unchanged to every
        // loadPregnantHistory call.
        pregnancyWeeks = intent.getParcelableExtra("prePregnancyData")
        initHeaderViews()
        //当前用户数据
        MotherInfoLiveData.getInstance().observe(this, {
            // Each non-null user value reloads both the marked dates and page 1 with the current
            // day filter. So the first load also comes from here, not from initView directly.
            it?.let {
                refreshUserHistory()
                loadHistory(1, queryDate)
            }
        })
        this.initHistoryList()
        this.initCalendar()

        //观察数据
        viewModel.getEvaluateDates().observe(this, {
            // An empty or null list leaves the previous marks in place rather than clearing them.
            if (!it.isNullOrEmpty()) {
                val calendarList: ArrayList<Calendar> = arrayListOf()
                val calendarMap = mutableMapOf<String, Calendar>()
                it.forEach { dateStr ->
                    val year = dateStr.substring(0, 4).toInt()
                    val month = dateStr.substring(5, 7).toInt()
                    val day = dateStr.substring(8, 10).toInt()
                    calendarList.add(createCalendar(year, month, day))
                    // The map is keyed by the Calendar's string form, so two identical dates
                    // collapse into one mark.
                    calendarMap[createCalendar(year, month, day).toString()] =
                        createCalendar(year, month, day)
                }
                binding.calendarView.setSchemeDate(calendarMap)
            }
        })
        viewModel.historyListData.observe(this, Observer {
            it?.let {
                // Re-applies selections the user already made in compare mode. Any new row whose
                // bodyEvaluaId is in pregnantHistoryData comes back checked.
                it.forEach { bean ->
                    viewModel.pregnantHistoryData.value?.let {
                        it.forEach { c ->
                            if (bean is PregnantMotherItemBean && c.bodyEvaluaId == bean.bodyEvaluaId) {
                                bean.check = true
                            }
                        }
                    }
                }
                // Page 1 replaces the list. Later pages are appended.
                if (currentPage == 1) {
                    adapter.setNewInstance(it)
                    // An empty first page ends load-more and shows an empty state. Its button
                    // clears the day filter and reloads all history.
                    if (it.isEmpty()) {
                        adapter.loadMoreModule?.loadMoreEnd(false)
                        emptyView?.configure(
                            false,
                            null,
                            getString(R.string.NotReviewItToday),
                            getString(R.string.ViewAllData),
                            R.drawable.image_empty_eroor,
                            View.OnClickListener {
                                emptyView?.showLoading(true)
                                queryDate = null
                                loadHistory(1, queryDate)
                            }
                        )
                    } else {
                        // Seeded only once per screen. It assumes index 0 is a
                        // PregnantMotherHistoryTimeBean; any other type there throws
                        // ClassCastException. Index 2 may be either a header id or a record's
                        // bodyEvaluaId.
                        if (selectedIds.isEmpty()) {
                            selectedIds.add((it[0] as PregnantMotherHistoryTimeBean).id)
                            if (it.size > 2) {
                                (it[2] as? PregnantMotherHistoryTimeBean)?.run {
                                    selectedIds.add(id)
                                } ?: run {
                                    (it[2] as? PregnantMotherItemBean)?.run {
                                        selectedIds.add(bodyEvaluaId)
                                    }
                                }
                            }
                        }
                    }
                } else {
                    adapter.addData(it)
                    // A short page, such as 7 rows when pageSize is 10, means there is nothing
                    // more to load.
                    if (it.size < pageSize) {
                        adapter.loadMoreModule?.loadMoreEnd(false)
                    } else {
                        adapter.loadMoreModule?.loadMoreComplete()
                    }
                }
            }
        })
        viewModel.error.observe(this, Observer {
            // A failed later page steps currentPage back, so the next load-more retries the same
            // page number. For example, a failure on page 3 leaves currentPage at 2, and the
            // listener then asks for 3 again.
            if (it != null && currentPage > 1) {
                currentPage--
                adapter.loadMoreModule?.loadMoreFail()
            } else if (it != null && currentPage == 1) {
                // A failed first page empties the list and shows the error message with a retry
                // that reloads page 1 using the same filter.
                adapter.setNewInstance(mutableListOf())
                emptyView?.showLoadFailure(
                    false,
                    null,
                    it.msg,
                    getString(R.string.retry),
                    View.OnClickListener {
                        emptyView?.showLoading(true)
                        loadHistory(1, queryDate)
                    })
            }
        })
        viewModel.pregnantHistoryData.observe(this, Observer {
            // The compare button looks enabled only when two records are selected.
            if ((it?.size ?: 0) < 2) {
                binding.MYHistoryCompareBtn.setBackgroundResource(R.drawable.shape_history_compare_uncheck)
            } else {
                binding.MYHistoryCompareBtn.setBackgroundResource(R.drawable.shape_history_compare_check)
            }
            // The strip is rebuilt from scratch on every change. Each chip's close button carries
            // the record's bodyEvaluaId in its tag, which CompareTagUnchecker reads back.
            if (it != null && it.isNotEmpty()) {
                binding.MYCompareLl.removeAllViews()
                it.forEach { record ->
                    val view = LayoutInflater.from(context).inflate(
                        R.layout.item_pregnant_mother_history_compare_layout,
                        null
                    )
                    val itemBinding =
                        DataBindingUtil.bind<ItemPregnantMotherHistoryCompareLayoutBinding>(view)
                    itemBinding?.run {
                        timeView.text = "${record.titleTime}\n${record.showTime}"
                        data = record
                        click = CompareTagUnchecker()
                        closeFrame.tag = record.bodyEvaluaId
                    }
                    binding.MYCompareLl.addView(itemBinding?.root)
                }
            } else {
                binding.MYCompareLl.removeAllViews()
            }
        })
    }

    private fun initHeaderViews() {
        // Grows the top image by the status bar height, because setStatusBar makes the status bar
        // transparent and draws over it.
        binding.MYTrendTopIv.layoutParams =
            binding.MYTrendTopIv.layoutParams.apply {
                height = height + ImmersionBar.getStatusBarHeight(
                    this@MYPregnantHistoryActivity
                )
            }
        findViewById<TextView>(R.id.week_alert).apply {
            setTextColor(ContextCompat.getColor(this@MYPregnantHistoryActivity, R.color.color_666666))
            //左图标
            var drawable =
                ContextCompat.getDrawable(this@MYPregnantHistoryActivity, R.drawable.my_icon_error_black)
            // setCompoundDrawables draws nothing unless bounds are set, so the icon is sized to
            // 17dp square here.
            drawable?.setBounds(
                0,
                0,
                context.resources.getDimensionPixelOffset(R.dimen.dp_17),
                context.resources.getDimensionPixelOffset(R.dimen.dp_17)
            )
            this.setCompoundDrawables(drawable, null, null, null)
            setPadding(
                0, context.resources.getDimensionPixelOffset(R.dimen.dp_10), 0,
                context.resources.getDimensionPixelOffset(R.dimen.dp_10)
            )
        }

    }

    private fun loadHistory(page: Int, queryDate: String? = null) {
        // currentPage is set before the request, so the list and error observers know which page
        // the response belongs to.
        currentPage = page
        val hashMap = hashMapOf<String, String>()
        hashMap["pageSize"] = "10"
        hashMap["pageNum"] = "$currentPage"
        hashMap["userId"] = MotherInfoLiveData.getCurrentUserId() ?: ""
        hashMap["userType"] = MotherInfoLiveData.getUserType()?.toString() ?: ""
        // The same day is sent as start and end, which restricts the result to that single day.
        if (!TextUtils.isEmpty(queryDate)) {
            hashMap["startTime"] = queryDate!!
            hashMap["endTime"] = queryDate!!
        }
        // Page 1 sends a null anchor. Later pages send the last adapter item, or null if the list
        // is empty.
        viewModel.loadPregnantHistory(
            hashMap,
            compareMode,
            if (page == 1)
                null
            else {
                if (adapter.data.isEmpty()) null else adapter.data[adapter.data.size - 1]
            }, pregnancyWeeks
        )
    }

    /**
     * Zero-pads month and day to two digits, so month 3 and day 12 give "03" and "12".
     */
    private fun formatDate(date: Calendar): String {
        val year = date.year
        val month = date.month
        val dat = date.day
        return "$year-${ if (month > 9) month.toString() else "0$month" }-${if (dat > 9) dat.toString() else "0$dat"}"
    }

    private fun refreshUserHistory() {
        viewModel.loadBabyDataTimesByUser(
            MotherInfoLiveData.getCurrentUserId(),
            MotherInfoLiveData.getUserType()
        )
    }

    /**
     * Builds a calendar cell with an empty scheme and scheme color 0. Only the date fields matter
     * as map keys.
     */
    private fun createCalendar(year: Int, month: Int, day: Int): Calendar {
        Calendar().apply {
            this.year = year
            this.month = month
            this.day = day
            this.schemeColor = 0
            this.scheme = ""
            return this
        }
    }

    private fun initCalendar() {
        // java.util.Calendar months are 0-based, hence the +1. month and year capture today, and
        // the header listeners compare against them.
        val cal = java.util.Calendar.getInstance()
        val year = cal[java.util.Calendar.YEAR]
        val month = cal[java.util.Calendar.MONTH] + 1
        val day = cal[java.util.Calendar.DAY_OF_MONTH]
        dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        // Jumps back to today and filters the list to today's records from page 1.
        binding.calendarView.setOnGoTodayClickListener {
            binding.calendarView.scrollToCurrent()
            val curYear: Int = binding.calendarView.getCurYear()
            val curMonth: Int = binding.calendarView.getCurMonth()
            val curDay: Int = binding.calendarView.getCurDay()
            queryDate =
                "$curYear-${if (curMonth > 9) curMonth.toString() else "0$curMonth"}-${if (curDay > 9) curDay.toString() else "0$curDay"}"
            loadHistory(1, queryDate)
        }

        val containerTv = findViewById<RoundTextView>(R.id.vp_calendar_container_tv)
        containerTv.delegate.setStrokeColor(
            ContextCompat.getColor(
                this,
                R.color.color_E59DA4
            )
        )
        containerTv.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.color_E59DA4
            )
        )

        binding.calendarView.setOnCalendarSelectListener(object :
            CalendarView.OnCalendarSelectListener {
            override fun onCalendarOutOfRange(calendar: com.haibin.calendarview.Calendar) {
            }

            override fun onCalendarSelect(
                calendar: com.haibin.calendarview.Calendar,
                isClick: Boolean
            ) {
                // Only user clicks trigger a query. Programmatic selections from scrolling pass
                // isClick false and are ignored.
                if (isClick) {
                    queryDate = formatDate(calendar)
                    loadHistory(1, queryDate)
                }
            }
        })

        // The header follows the last day of the visible week. A week that spans two months
        // therefore shows the later month.
        binding.calendarView.setOnWeekChangeListener { weekList ->
            if (EmptyUtils.isEmpty(weekList)) {
                return@setOnWeekChangeListener
            }
            val firstCal = weekList[weekList.size - 1]
            val curYear: Int = firstCal.year
            val curMonth: Int = firstCal.month
            updateCalendarHeader(curYear, curMonth, month, year)
        }

        binding.calendarView.setOnMonthChangeListener { curYear, curMonth ->
            updateCalendarHeader(curYear, curMonth, month, year)
        }
        binding.trendCalendarDate.text =
            year.toString() + "/" + month.toString()
        // Limits navigation to minYear/minMonth day 1 through today. The next arrow starts hidden
        // because the initial view is the current month.
        binding.calendarView.setRange(
            minYear,
            minMonth,
            1,
            year,
            month,
            day
        )
        binding.trendCalendarDateNextIv.visibility = View.INVISIBLE
    }

    /**
     * Adds top spacing to each row, with 1.5× on the first one. For example, a 24px space gives
     * the first row 36px.
     */
    private class HistorySpaceDecoration(val space: Int) :
        RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            outRect.apply {
                if (parent.getChildAdapterPosition(view) == 0) {
                    top = (space * 1.5f).toInt()
                } else {
                    top = space
                }
            }
        }
    }

    private fun initHistoryList() {
        adapter = PregnantMotherHistoryAdapter()
        binding.MYTrendRv.adapter = adapter
        binding.MYTrendRv.layoutManager = CustomLayoutManager(this)
        binding.MYTrendRv.addItemDecoration(
            HistorySpaceDecoration(
                resources.getDimensionPixelOffset(R.dimen.dp_12)
            )
        )

        // Shows the empty view even when a header is present, so loading and error states stay
        // visible.
        adapter.headerWithEmptyEnable = true
        emptyView = QMUIEmptyNewView(this).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // The empty view starts in loading state until the first response arrives through an
            // observer.
            showLoading(true)
            // findViewById runs on the empty view itself here. The button is re-constrained with
            // 80dp start and end margins inside its ConstraintLayout parent.
            val areaView = findViewById<QMUIRoundButton>(R.id.empty_view_button)
            ConstraintSet().apply {
                this.clone(areaView.parent as ConstraintLayout)
                this.connect(
                    areaView.id,
                    ConstraintSet.START,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.START,
                    this@MYPregnantHistoryActivity.resources.getDimensionPixelOffset(
                        R.dimen.dp_80
                    )
                )
                this.connect(
                    areaView.id,
                    ConstraintSet.END,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.END,
                    this@MYPregnantHistoryActivity.resources.getDimensionPixelOffset(
                        R.dimen.dp_80
                    )
                )
            }.applyTo(areaView.parent as ConstraintLayout)
            areaView.setTextColor(ContextCompat.getColor(this@MYPregnantHistoryActivity, R.color.color_E59DA4))
            areaView.setBackgroundResource(R.drawable.shape_history_btn)
        }

        adapter.setEmptyView(emptyView!!)
        // Advances currentPage before the request. The error observer reverses this if the page
        // fails.
        adapter.loadMoreModule?.setOnLoadMoreListener {
            currentPage++
            loadHistory(currentPage, queryDate)
        }

        adapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                v: View,
                position: Int
            ) {
                // Reads from the activity's adapter field, not the callback's generic adapter
                // parameter.
                val data = this@MYPregnantHistoryActivity.adapter.data[position]
                if (v.id == R.id.itemUserHistoryDeleteTv) {
                    if (data is PregnantMotherItemBean) {
                        // Only asks for deletion. The adapter is updated later in the
                        // deletedIdValue observer.
                        viewModel.deleteRecordByFlag(data.bodyEvaluaId)
                    }
                } else if (v.id == R.id.itemUserHistoryFl) {
                    // Selection toggles only in compare mode, where toggleCompareMode has set
                    // compare on each record.
                    if (data is PregnantMotherItemBean && data.compare) {
                        if (!data.check) {
                            val list = viewModel.pregnantHistoryData.value
                            // At most two records can be selected. A third pick is refused with a
                            // toast and the row stays unchecked.
                            if (list != null && list.size == 2) {
                                ToastUtils.showShortToast(
                                    getString(R.string.YoucanChooseOnlyTwoRecords)
                                )
                            } else {
                                data.check = !data.check
                                adapter.notifyItemChanged(position)
                                // Reassigning the value, even to the same list, fires the observer
                                // that redraws the compare strip and button.
                                viewModel.pregnantHistoryData.value =
                                    (viewModel.pregnantHistoryData.value
                                        ?: arrayListOf()).apply {
                                        this.add(data)
                                    }
                            }

                        } else {
                            data.check = !data.check
                            adapter.notifyItemChanged(position)
                            val list = viewModel.pregnantHistoryData.value
                            // The selected record is matched by bodyEvaluaId, so the object in the
                            // list need not be the same instance as the row.
                            val index = list?.indexOfFirst { it.bodyEvaluaId == data.bodyEvaluaId }
                                ?: -1
                            if (index > -1) {
                                list?.removeAt(index)
                            }
                            viewModel.pregnantHistoryData.value = list

                        }
                    }
                }
            }
        })

        //删除记录监听
        viewModel.deletedIdValue.observe(this, Observer {
            it?.let { deletedId ->
                var deletedTag: Long = -1
                var deletedTagParent: Long = -1
                // id of the time header that groups the deleted record
                var deletedParentId: Long = -1
                var deletedParentIndex = -1
                var deletedChildIndex = -1
                // firstOrNull finds the deleted row. Inside apply, `this` is that row or null, and
                // its titleTime identifies its date group.
                adapter.data.firstOrNull { item ->
                    item is PregnantMotherItemBean && item.bodyEvaluaId == deletedId
                }.apply {
                    adapter.data.forEachIndexed { index, itemP ->
                        if (itemP is PregnantMotherHistoryTimeBean) {
                            if (itemP.titleTime ==
                                (this as? PregnantMotherItemBean)?.titleTime
                            ) {
                                deletedParentId = itemP.id
                                deletedParentIndex = index
                            }
                        }
                        // deletedChildIndex is checked before it is set in the same pass. So this
                        // records only a same-group record that comes after the deleted one, which
                        // means the group will not be left empty.
                        if (itemP is PregnantMotherItemBean
                            && itemP.titleTime == (this as? PregnantMotherItemBean)?.titleTime
                            && deletedChildIndex != -1
                        ) {
                            deletedTagParent = itemP.bodyEvaluaId
                        }

                        if (itemP is PregnantMotherItemBean && itemP.bodyEvaluaId == deletedId &&
                            deletedChildIndex == -1
                        ) {
                            deletedTag = deletedId
                            deletedChildIndex = index
                        }
                    }
                }

                // Deleting one of the seeded rows sets mode 3. Otherwise mode 4 is set only if
                // nothing was set yet, so an earlier 3 is kept.
                if (selectedIds.contains(deletedTag)) {
                    updateMode = 3
                } else if (updateMode == -1) {
                    updateMode = 4
                }

                if (deletedChildIndex > -1) {
                    // A deletion within the first pageSize positions reloads page 1, which also
                    // drops any later pages already loaded.
                    if (deletedChildIndex < pageSize) {
                        currentPage = 1
                        loadHistory(currentPage, queryDate)
                    } else {
                        // When the group keeps another record, only the deleted row is removed.
                        if (deletedTagParent > 0) {
                            adapter.data.removeAt(deletedChildIndex)
                            adapter.notifyItemRemoved(deletedChildIndex)
                        } else {
                            // When the deleted record sat directly under its header with no later
                            // sibling, the iterator removes both the header and the record. The
                            // notification then covers two positions starting at the header's
                            // index.
                            if (deletedChildIndex > 0 && adapter.data[deletedChildIndex - 1] is PregnantMotherHistoryTimeBean) {
                                val iterator = adapter.data.iterator()
                                while (iterator.hasNext()) {
                                    val itr = iterator.next()
                                    if (itr is PregnantMotherHistoryTimeBean && itr.id == deletedParentId) {
                                        iterator.remove()
                                    }
                                    if (itr is PregnantMotherItemBean && itr.bodyEvaluaId == deletedTag) {
                                        iterator.remove()
                                    }
                                }
                                adapter.notifyItemRangeRemoved(deletedParentIndex, 2)
                            } else {
                                // Otherwise the row is removed alone and its header stays.
                                adapter.data.removeAt(deletedChildIndex)
                                adapter.notifyItemRemoved(deletedChildIndex)
                            }
                        }
                    }
                }
            }
        })
    }

    private fun updateCalendarHeader(
        curYear: Int,
        curMonth: Int,
        month: Int,
        year: Int
    ) {
        binding.trendCalendarDate.text =
            curYear.toString() + "/" + curMonth
        // Hides the next arrow on today's month and the previous arrow on the minimum month. These
        // match the range set in initCalendar.
        if (curMonth == month && year == curYear) {
            binding.trendCalendarDateNextIv.visibility =
                View.INVISIBLE
        } else {
            binding.trendCalendarDateNextIv.visibility =
                View.VISIBLE
        }
        if (curMonth == minMonth && minYear == curYear) {
            binding.trendCalendarDateBeforeIv.visibility =
                View.INVISIBLE
        } else {
            binding.trendCalendarDateBeforeIv.visibility =
                View.VISIBLE
        }
    }

    override fun getViewModels(): List<ViewModel>? {
        return listOf(viewModel)
    }

    /**
     * Bound into the layout as `click`. execute() closes the screen, which also triggers
     * finish()'s updateMode publishing.
     */
    inner class HistoryActionHandler : Callback2 {

        override fun execute() {
            finish()
        }

        //对比按钮
        fun onCompareClick() {
            viewModel.pregnantHistoryData.value?.run {
                // Opens the compare screen only when exactly two records are selected. It passes
                // them with the current user value and the request headers serialized to JSON with
                // Gson.
                if (this.size == 2) {
                    val intent =
                        Intent(
                            this@MYPregnantHistoryActivity,
                            PregnantWomanCompareActivity::class.java
                        )
                    intent.putExtra(
                        "compareList",
                        this
                    )
                    intent.putExtra(
                        "userBean", MotherInfoLiveData.getInstance().value
                    )
                    intent.putExtra(
                        "header", Gson().toJson(RequestContext.getInstance().buildHeaders(
                            this@MYPregnantHistoryActivity
                        ))
                    )

                    startActivity(intent)
                }
            }
        }

        //对比切换
        fun toggleCompareMode() {
            // Switching either way clears every row's check and the whole selection. The null
            // value makes the observer empty the strip and reset the button.
            compareMode = !compareMode
            binding.MYHistoryCompareBtn.visibility =
                if (compareMode) View.VISIBLE else View.GONE
            binding.MYHistoryCompareBtnView.visibility =
                if (compareMode) View.VISIBLE else View.GONE
            binding.MYCompareLl.visibility =
                if (compareMode) View.VISIBLE else View.GONE
            binding.dataContrastTv.text =
                if (!compareMode) getString(R.string.Contrast) else getString(R.string.HistoryCancel)
            adapter.data.forEach {
                if (it is PregnantMotherItemBean) {
                    it.compare = compareMode
                    it.check = false
                }
            }
            viewModel.pregnantHistoryData.value = null
            adapter.notifyDataSetChanged()
        }

        //上个月
        fun scrollToPrevious() {
            binding.calendarView.scrollToPre()
        }

        //下个月
        fun scrollToNext() {
            binding.calendarView.scrollToNext()
        }

    }

    /**
     * Bound into each compare chip. It undoes one selection from the chip side so the list row and
     * the selection stay in sync.
     */
    inner class CompareTagUnchecker {
        fun uncheck(v: View?) {
            v?.apply {
                val deletedId = tag
                // The tag holds the bodyEvaluaId set in the pregnantHistoryData observer. A tag
                // that cannot be parsed as a Long ends the call with no change.
                val deletedTag = deletedId.toString().toLongOrNull() ?: return@apply
                val index = adapter.data.indexOfFirst {
                    it is PregnantMotherItemBean && it.bodyEvaluaId == deletedTag
                }
                // The row may be absent, for example after a reload. The selection list is still
                // updated in that case.
                if (index > -1) {
                    (adapter.data[index] as PregnantMotherItemBean).apply {
                        check = false
                    }
                    adapter.notifyItemChanged(index)
                }
                val list = viewModel.pregnantHistoryData.value
                val listIndex =
                    list?.indexOfFirst { item -> item.bodyEvaluaId == deletedTag } ?: -1
                if (listIndex > -1) {
                    list?.removeAt(listIndex)
                }
                // Reassigning triggers the observer to rebuild the strip without this record.
                viewModel.pregnantHistoryData.value = list
            }
        }
    }

}
