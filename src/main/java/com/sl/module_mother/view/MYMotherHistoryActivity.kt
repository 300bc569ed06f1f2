/*
 * Shows a user's measurement history in a paged list beside a calendar that marks days with
 * records and can filter the list to one day. Records can be deleted. In compare mode, up to two
 * records can be picked and opened together in CompareMYActivity. The view model supplies
 * evaluation dates, pages, errors, deletions and the picked pair as LiveData. currentPage,
 * queryDate and compareMode shape each loadHistory call, and the pair kept in userHistoryData
 * keeps list checks, the compare strip and the compare button in step. On finish, any pending
 * updateMode is posted to UpdateDataByModeLiveData.
 */
package com.sl.module_mother.view

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.gyf.immersionbar.ImmersionBar
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.sl.module_mother.R
import com.sl.module_mother.adapter.MYMotherHistoryAdapter
import com.sl.module_mother.bean.UserHistoryItemBean
import com.sl.module_mother.databinding.ActivityMYMotherHistoryBinding
import com.sl.module_mother.databinding.ItemMotherHistoryCompareLayoutBinding
import com.sl.module_mother.viewModel.HistoryViewModel
import com.dralerex.drasalor.android.lib_common.base.InitHelper
import com.dralerex.drasalor.android.lib_common.baseKt.BaseActivity
import com.dralerex.drasalor.android.lib_common.baseKt.QMUIEmptyNewView
import com.dralerex.drasalor.android.lib_common.baseKt.live_data.MotherInfoLiveData
import com.dralerex.drasalor.android.lib_common.baseKt.live_data.UpdateDataByModeLiveData
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils
import com.dralerex.drasalor.android.lib_common.widget.CustomLayoutManager

/**
 * 我的-宝妈趋势-历史记录：按日历查询、左滑删除、选两条记录对比
 */
class MYMotherHistoryActivity : BaseActivity() {

    private val viewModel: HistoryViewModel by viewModels()

    private lateinit var binding: ActivityMYMotherHistoryBinding

    /**
     * This is the earliest month the calendar allows; the back arrow hides when the view reaches
     * it.
     */
    private val minYear = 2014
    private val minMonth = 1

    /**
     * Also the full-page threshold: a page shorter than this ends load-more.
     */
    private val pageSize = 10
    /**
     * Set by loadHistory before each request. Page 1 replaces the list and higher pages append to
     * it. A failed later page steps it back by one.
     */
    private var currentPage = 0

    /**
     * Day filter sent as both startTime and endTime, with month and day zero-padded; null loads
     * all records.
     */
    private var queryDate: String? = null

    /**
     * Passed to every page load and toggled by onDataContrastClick, which also shows or hides the
     * compare controls.
     */
    private var compareMode = false

    private lateinit var adapter: MYMotherHistoryAdapter

    private var emptyView: QMUIEmptyNewView? = null

    // 第一页的第一条记录，即最近一次测量
    private var latestId: Long = -1

    // 2:删了最近一次测量，首页评测和趋势都要刷新；1:只刷新趋势
    private var updateMode = -1

    override fun setStatusBar() {
        ImmersionBar.with(this)
            .transparentStatusBar().titleBarMarginTop(R.id.trend_calendar_iv).init()
    }

    override fun finish() {
        super.finish()
        // -1 means nothing was deleted, so no refresh is posted.
        if (updateMode != -1) {
            UpdateDataByModeLiveData.getInstance().value = updateMode
        }
    }

    override fun getViewModels(): List<ViewModel>? {
        return listOf(viewModel)
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_m_y_mother_history)
        binding.click = HistoryActionListener()
        // The header grows by the status bar height because setStatusBar makes the status bar
        // transparent over it.
        binding.MYTrendTopIv.layoutParams = binding.MYTrendTopIv.layoutParams.apply {
            height += ImmersionBar.getStatusBarHeight(this@MYMotherHistoryActivity)
        }
        initHistoryList()
        initCalendar()

        // Each non-null user info reloads the marked dates and the first page. This includes a
        // value already held when observing starts.
        MotherInfoLiveData.getInstance().observe(this, Observer {
            if (it != null) {
                viewModel.loadUserEvaluateDates(
                    MotherInfoLiveData.getCurrentUserId(),
                    MotherInfoLiveData.getUserType()
                )
                loadHistory(1)
            }
        })

        viewModel.getEvaluateDates().observe(this, Observer {
            // A null or empty list skips the update, so earlier marks stay in place.
            if (!it.isNullOrEmpty()) {
                val calendarMap = mutableMapOf<String, Calendar>()
                // Year, month and day are read at fixed offsets 0-4, 5-7 and 8-10. A shorter
                // string throws on substring, and non-digits throw on toInt.
                it.forEach { dateStr ->
                    val calendar = createCalendar(
                        dateStr.substring(0, 4).toInt(),
                        dateStr.substring(5, 7).toInt(),
                        dateStr.substring(8, 10).toInt()
                    )
                    // Keyed by calendar.toString(), so duplicate dates collapse into one mark.
                    calendarMap[calendar.toString()] = calendar
                }
                binding.calendarView.setSchemeDate(calendarMap)
            }
        })

        viewModel.historyListData.observe(this, Observer {
            it ?: return@Observer
            // 已选中对比的记录重新加载后保持选中
            val selected = viewModel.userHistoryData.value
            it.forEach { bean ->
                if (bean is UserHistoryItemBean && selected?.any { c -> c.bodyEvaluaId == bean.bodyEvaluaId } == true) {
                    bean.check = true
                }
            }
            // An empty first page ends load-more and shows an empty view whose action clears the
            // day filter and reloads everything.
            if (currentPage == 1) {
                adapter.setNewInstance(it)
                if (it.isEmpty()) {
                    adapter.loadMoreModule.loadMoreEnd(false)
                    emptyView?.configure(
                        false,
                        null,
                        getString(R.string.NotReviewItToday),
                        getString(R.string.ViewAllData),
                        R.drawable.image_empty_eroor,
                        View.OnClickListener {
                            emptyView?.showLoading(true)
                            queryDate = null
                            loadHistory(1)
                        }
                    )
                } else if (latestId == -1L && TextUtils.isEmpty(queryDate)) {
                    // latestId is taken only from an unfiltered first page, because a filtered
                    // page starts with that day's newest record instead. The cast needs at least
                    // one UserHistoryItemBean in the page.
                    latestId = (it.firstOrNull { bean -> bean is UserHistoryItemBean } as UserHistoryItemBean).bodyEvaluaId
                }
            } else {
                adapter.addData(it)
            }
            // For example, a page 2 of 4 items (fewer than 10) ends load-more, and so does an
            // empty page 2. An empty page 1 was already ended above.
            if (currentPage > 1 || it.isNotEmpty()) {
                if (it.size < pageSize) {
                    adapter.loadMoreModule.loadMoreEnd(false)
                } else {
                    adapter.loadMoreModule.loadMoreComplete()
                }
            }
        })

        viewModel.error.observe(this, Observer {
            // A failed first page clears the list and offers a retry. A failed later page steps
            // currentPage back, so the next load-more asks for the same page again.
            if (it != null && currentPage == 1) {
                adapter.setNewInstance(mutableListOf())
                emptyView?.showLoadFailure(
                    false,
                    null,
                    it.msg,
                    getString(R.string.retry),
                    View.OnClickListener {
                        emptyView?.showLoading(true)
                        loadHistory(1)
                    })
            } else if (it != null) {
                currentPage--
                adapter.loadMoreModule.loadMoreFail()
            }
        })

        viewModel.userHistoryData.observe(this, Observer {
            // The compare button looks active only with two picks.
            binding.MYHistoryCompareBtn.setBackgroundResource(
                if ((it?.size ?: 0) < 2) R.drawable.shape_history_compare_uncheck
                else R.drawable.shape_history_compare_check
            )
            // The strip is rebuilt on every change. Each chip's close frame carries the record id
            // in its tag, which uncheckItem reads back.
            binding.MYCompareLl.removeAllViews()
            it?.forEach { item ->
                val view = LayoutInflater.from(this).inflate(R.layout.item_mother_history_compare_layout, null)
                DataBindingUtil.bind<ItemMotherHistoryCompareLayoutBinding>(view)?.run {
                    timeView.text = "${item.titleTime}\n${item.showTime}"
                    data = item
                    click = CompareItemClickHandler()
                    closeFrame.tag = item.bodyEvaluaId
                    binding.MYCompareLl.addView(root)
                }
            }
        })

        //删除记录监听
        viewModel.deletedIdValue.observe(this, Observer {
            it ?: return@Observer
            // Deleting the newest record sets mode 2 and resets latestId so the next unfiltered
            // first page picks a new one. Any other delete sets mode 1 only when no mode is set
            // yet, so a 2 is never lowered.
            if (it == latestId) {
                updateMode = 2
                latestId = -1
            } else if (updateMode == -1) {
                updateMode = 1
            }
            // The deleted record also leaves the pick list, and reassigning the same list still
            // notifies observers.
            viewModel.userHistoryData.value?.let { list ->
                list.removeAll { item -> item.bodyEvaluaId == it }
                viewModel.userHistoryData.value = list
            }
            viewModel.loadUserEvaluateDates(MotherInfoLiveData.getCurrentUserId(), MotherInfoLiveData.getUserType())
            loadHistory(1)
        })
    }

    /**
     * Missing user id or user type are sent as empty strings.
     */
    private fun loadHistory(page: Int) {
        currentPage = page
        val map = hashMapOf<String, String>()
        map["pageSize"] = pageSize.toString()
        map["pageNum"] = page.toString()
        map["userId"] = MotherInfoLiveData.getCurrentUserId() ?: ""
        map["userType"] = MotherInfoLiveData.getUserType()?.toString() ?: ""
        queryDate?.let {
            map["startTime"] = it
            map["endTime"] = it
        }
        // Pages after the first pass the last loaded item; page 1 or an empty list passes null.
        viewModel.loadUserHistory(
            map,
            compareMode,
            if (page == 1 || adapter.data.isEmpty()) null else adapter.data[adapter.data.size - 1]
        )
    }

    private fun createCalendar(year: Int, month: Int, day: Int): Calendar {
        return Calendar().apply {
            this.year = year
            this.month = month
            this.day = day
            this.schemeColor = 0
            this.scheme = ""
        }
    }

    private fun formatDate(year: Int, month: Int, day: Int): String {
        // Month 3 and day 12 become 03 and 12, joined to the year with hyphens.
        return "$year-${if (month > 9) month.toString() else "0$month"}-${if (day > 9) day.toString() else "0$day"}"
    }

    private fun initHistoryList() {
        adapter = MYMotherHistoryAdapter()
        binding.MYTrendRv.adapter = adapter
        binding.MYTrendRv.layoutManager = CustomLayoutManager(this)
        // Lets the header and the empty view show together.
        adapter.headerWithEmptyEnable = true
        emptyView = QMUIEmptyNewView(this).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            showLoading(true)
        }
        adapter.setEmptyView(emptyView!!)
        // Each load-more asks for currentPage + 1; the error observer undoes this step on failure.
        adapter.loadMoreModule.setOnLoadMoreListener {
            loadHistory(currentPage + 1)
        }
        adapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Only record rows react; other row types fail the cast and return.
                val data = adapter.data[position] as? UserHistoryItemBean ?: return
                if (view.id == R.id.itemUserHistoryDeleteTv) {
                    viewModel.deleteUserHistory(data.bodyEvaluaId)
                } else if (view.id == R.id.itemUserHistoryFl && data.compare) {
                    // Unchecking removes the record by id, a third pick is refused, and otherwise
                    // the record is added. The item position is shifted by headerLayoutCount
                    // because adapter positions count headers.
                    val list = viewModel.userHistoryData.value ?: arrayListOf()
                    if (data.check) {
                        list.removeAll { it.bodyEvaluaId == data.bodyEvaluaId }
                    } else if (list.size == 2) {
                        // 最多只能选择两条记录
                        ToastUtils.showShortToast(getString(R.string.YoucanChooseOnlyTwoRecords))
                        return
                    } else {
                        list.add(data)
                    }
                    data.check = !data.check
                    adapter.notifyItemChanged(position + adapter.headerLayoutCount)
                    // Reassigning the list, even the same instance, rebuilds the compare strip
                    // through its observer.
                    viewModel.userHistoryData.value = list
                }
            }
        })
    }

    private fun initCalendar() {
        val cal = java.util.Calendar.getInstance()
        val year = cal[java.util.Calendar.YEAR]
        // java.util.Calendar counts months from 0, so 1 is added to match the calendar view's
        // months, which start at 1.
        val month = cal[java.util.Calendar.MONTH] + 1
        val day = cal[java.util.Calendar.DAY_OF_MONTH]
        // Going to today also filters the list to today's records.
        binding.calendarView.setOnGoTodayClickListener {
            binding.calendarView.scrollToCurrent()
            queryDate = formatDate(
                binding.calendarView.curYear,
                binding.calendarView.curMonth,
                binding.calendarView.curDay
            )
            loadHistory(1)
        }
        binding.calendarView.setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
            override fun onCalendarOutOfRange(calendar: Calendar) {
            }

            override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {
                // Selections reported with isClick false do not change the filter.
                if (isClick) {
                    queryDate = formatDate(calendar.year, calendar.month, calendar.day)
                    loadHistory(1)
                }
            }
        })
        binding.calendarView.setOnMonthChangeListener { curYear, curMonth ->
            updateCalendarHeader(curYear, curMonth, month, year)
        }
        binding.trendCalendarDate.text = "$year/$month"
        // The range runs from the first day of the minimum month to today. The next arrow starts
        // hidden because the view opens on the current month.
        binding.calendarView.setRange(minYear, minMonth, 1, year, month, day)
        binding.trendCalendarDateNextIv.visibility = View.INVISIBLE
    }

    /**
     * month and year are today's values, captured in initCalendar.
     */
    private fun updateCalendarHeader(curYear: Int, curMonth: Int, month: Int, year: Int) {
        binding.trendCalendarDate.text = "$curYear/$curMonth"
        // 当前月份不能往后翻，最早月份不能往前翻
        binding.trendCalendarDateNextIv.visibility =
            if (curMonth == month && curYear == year) View.INVISIBLE else View.VISIBLE
        binding.trendCalendarDateBeforeIv.visibility =
            if (curMonth == minMonth && curYear == minYear) View.INVISIBLE else View.VISIBLE
    }

    inner class HistoryActionListener {

        //返回
        fun onCalendarClick() {
            finish()
        }

        //上个月
        fun onPreviousDateClick() {
            binding.calendarView.scrollToPre()
        }

        //下个月
        fun onNextDateClick() {
            binding.calendarView.scrollToNext()
        }

        //对比切换
        fun onDataContrastClick() {
            // Switching in either direction clears every check and the pick list, so no pair
            // carries over between modes.
            compareMode = !compareMode
            val visibility = if (compareMode) View.VISIBLE else View.GONE
            binding.MYHistoryCompareBtn.visibility = visibility
            binding.MYHistoryCompareBtnView.visibility = visibility
            binding.MYCompareLl.visibility = visibility
            binding.dataContrastTv.text =
                if (compareMode) getString(R.string.HistoryCancel) else getString(R.string.Contrast)
            adapter.data.forEach {
                if (it is UserHistoryItemBean) {
                    it.compare = compareMode
                    it.check = false
                }
            }
            viewModel.userHistoryData.value = null
            adapter.notifyDataSetChanged()
        }

        //对比
        fun onCompareClick() {
            // The comparison opens only with exactly two picks, passing the ids in pick order.
            val list = viewModel.userHistoryData.value ?: return
            if (list.size == 2) {
                CompareMYActivity.start(
                    this@MYMotherHistoryActivity,
                    list[0].bodyEvaluaId.toString(),
                    list[1].bodyEvaluaId.toString(),
                    InitHelper.baseUrl,
                    MotherInfoLiveData.getInstance().value
                )
            }
        }
    }

    inner class CompareItemClickHandler {
        fun uncheckItem(v: View?) {
            // The id comes from the close frame's tag; a missing or non-numeric tag does nothing.
            val id = v?.tag?.toString()?.toLongOrNull() ?: return
            val index = adapter.data.indexOfFirst { it is UserHistoryItemBean && it.bodyEvaluaId == id }
            // The row may be gone after a reload, so only the row update is guarded; the pick is
            // removed either way.
            if (index > -1) {
                (adapter.data[index] as UserHistoryItemBean).check = false
                adapter.notifyItemChanged(index + adapter.headerLayoutCount)
            }
            val list = viewModel.userHistoryData.value
            list?.removeAll { it.bodyEvaluaId == id }
            viewModel.userHistoryData.value = list
        }
    }
}
