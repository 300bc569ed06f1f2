/*
 * Shows a baby's evaluation history as a paged list beside a calendar that marks the days that
 * have records and lets a tapped day filter the list. initView binds the layout, reads babyId and
 * standard from the intent, builds the list and the calendar, then asks for page 1 with no date
 * filter. Observers on the view model's evaluate dates, history pages, errors and deleted ids then
 * drive the calendar marks, the adapter contents, the empty and failure views and local row
 * removal. The page and queryDate fields are shared by the calendar listeners, the load-more
 * listener and these observers, and every reload goes through loadPage so page is reset first. A
 * delete sets updateFlag, which finish publishes when the screen closes.
 */
package com.sl.module_mother.view

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.gyf.immersionbar.ImmersionBar
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.sl.module_mother.R
import com.sl.module_mother.adapter.MYBabyHistoryAdapter
import com.sl.module_mother.bean.BabyHistoryTimeBean
import com.sl.module_mother.bean.BabyLastDataBean
import com.sl.module_mother.databinding.ActivityMYBabyHistoryBinding
import com.sl.module_mother.viewModel.HistoryViewModel
import com.dralerex.drasalor.android.lib_common.baseKt.BaseActivity
import com.dralerex.drasalor.android.lib_common.baseKt.Callback2
import com.dralerex.drasalor.android.lib_common.baseKt.QMUIEmptyNewView
import com.dralerex.drasalor.android.lib_common.baseKt.live_data.UpdateDataByModeLiveData
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils
import com.dralerex.drasalor.android.lib_common.widget.CustomLayoutManager
import com.dralerex.drasalor.android.lib_common.widget.RoundTextView

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

class MYBabyHistoryActivity : BaseActivity() {
    private val viewModel by viewModels<HistoryViewModel>()

    private lateinit var binding: ActivityMYBabyHistoryBinding

    /**
     * Lower bound of the calendar range, and the month at which the previous-month arrow is
     * hidden.
     */
    private val startYear = 2021
    private val startMonth = 4

    // 页面初始化不选
    private var queryDate: String? = null
    /**
     * Overwritten from the intent, with a default of 1, before setupRecycler passes it to the
     * adapter.
     */
    private var standard = 0

    private var babyId: String? = ""

    /**
     * Page number of the last request. loadPage sets it, load-more increments it before
     * requesting, and a failed later page decrements it so the next load-more asks for the same
     * number again.
     */
    private var page: Int = 0

    /**
     * A later page with fewer rows than this ends load-more. In delete handling, a deleted row
     * whose index is below this value makes the whole of page 1 reload.
     */
    private var pageSize: Int = 10
    private var emptyView: QMUIEmptyNewView? = null
    private var dateFormat: SimpleDateFormat? = null
    private lateinit var adapter: MYBabyHistoryAdapter

    /**
     * Filled once, from the first non-empty page 1: the first item's id, plus the third item's id
     * when the page has more than two rows.
     */
    private val selectedIds: MutableList<Long> = mutableListOf()

    /**
     * -1 means there is nothing to report. A delete event sets it to 5, and finish posts it.
     */
    private var updateFlag = -1

    /**
     * Set as the binding's click object: the arrows scroll the calendar one month, and execute
     * closes the screen.
     */
    inner class CalendarActions : Callback2 {

        fun showNextMonth() {
            binding.calendarView.scrollToNext()
        }

        fun showPreviousMonth() {
            binding.calendarView.scrollToPre()
        }

        override fun execute() {
            finish()
        }
    }

    /**
     * Posts to the shared live data only after at least one delete has arrived during this
     * screen's life.
     */
    override fun finish() {
        super.finish()
        if (updateFlag != -1) {
            UpdateDataByModeLiveData.instance.value = updateFlag
        }
    }


    override fun initView(savedInstanceState: Bundle?) {
        // The binding must exist before the top bar, calendar and recycler setup, because each of
        // them reads it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_m_y_baby_history)
        binding.click = CalendarActions()
        setupTopBar()
        babyId = intent.getStringExtra("babyId")
        standard = intent.getIntExtra("standard", 1)

        // setupRecycler must run before loadPage, because loadPage reads adapter.data and the
        // lateinit adapter would throw if it were still unset.
        viewModel.loadBabyEvaluateDates(babyId)
        setupRecycler()
        setupCalendar()
        loadPage(1, queryDate)

        // Each date string is read by fixed positions: characters 0–3 are the year, 5–6 the month
        // and 8–9 the day, so any string shorter than 10 characters throws. Only the map reaches
        // the calendar.
        viewModel.getEvaluateDates().observe(this) { dates ->
            if (dates.isNullOrEmpty()) return@observe
            val currentCalendarList = ArrayList<Calendar>()
            val map = HashMap<String, Calendar>()
            dates.forEach { date ->
                val year = date.substring(0, 4).toInt()
                val month = date.substring(5, 7).toInt()
                val day = date.substring(8, 10).toInt()
                currentCalendarList.add(createCalendar(year, month, day))
                // The key is the Calendar's toString, which is how setSchemeDate matches marked
                // days.
                map[createCalendar(year, month, day).toString()] =
                    createCalendar(year, month, day)
            }
            binding.calendarView.setSchemeDate(map)
        }

        viewModel.babyHistoryData.observe(this) { list ->
            if (list != null) {
                // Page 1 replaces the adapter data. If it is empty, the empty view offers a button
                // that clears the date filter and reloads every record.
                if (page == 1) {
                    adapter.setNewInstance(list)
                    if (list.isEmpty()) {
                        adapter.loadMoreModule.loadMoreEnd()
                        emptyView?.configure(
                            false,
                            null,
                            getString(R.string.NotReviewItToday),
                            getString(R.string.ViewAllData),
                            R.drawable.image_empty_eroor
                        ) {
                            emptyView?.showLoading(true)
                            queryDate = null
                            loadPage(1, queryDate)
                        }
                    } else {
                        // Assumes the first item of a non-empty first page is a
                        // BabyHistoryTimeBean; any other type makes the cast throw.
                        if (selectedIds.isEmpty()) {
                            selectedIds.add((list[0] as BabyHistoryTimeBean).id)
                            if (list.size > 2) {
                                list[2].run {
                                    if (this is BabyHistoryTimeBean) {
                                        selectedIds.add(this.id)
                                    } else if (this is BabyLastDataBean) {
                                        selectedIds.add(this.id)
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Later pages are appended. With pageSize 10, a page of 7 rows ends load-more,
                    // while a page of 10 rows allows another request.
                    adapter.addData(list)
                    if (list.size < pageSize) {
                        adapter.loadMoreModule.loadMoreEnd()
                    } else {
                        adapter.loadMoreModule.loadMoreComplete()
                    }
                }
            }
        }

        // A page-1 failure clears the list and shows a retry button that reloads page 1 with the
        // current filter. A failure on a later page only rolls page back and marks load-more as
        // failed.
        viewModel.error.observe(this) { error ->
            if ((error != null) && page == 1) {
                adapter.setNewInstance(arrayListOf())
                emptyView?.showLoadFailure(
                    false,
                    null,
                    error.msg,
                    getString(R.string.retry)
                ) {
                    emptyView?.showLoading(true)
                    loadPage(1, queryDate)
                }
            } else if (error != null) {
                page -= 1
                adapter.loadMoreModule.loadMoreFail()
            }
        }
    }

    override fun getViewModels(): List<ViewModel>? {
        return listOf(viewModel)
    }

    /**
     * The status bar is transparent, so titleBarMarginTop pushes trend_calendar_iv below it.
     */
    override fun setStatusBar() {
        ImmersionBar.with(this)
            //透明状态栏
            .transparentStatusBar()
            //顶部布局
            .titleBarMarginTop(R.id.trend_calendar_iv)
            .init()
    }


    /**
     * The top image is lengthened by the status-bar height so it still fills the area the
     * transparent bar now overlaps.
     */
    private fun setupTopBar() {
        binding.MYTrendTopIv.apply {
            val layoutParams = this.layoutParams
            //处理沉浸后布局上移
            layoutParams.height =
                this.layoutParams.height + ImmersionBar.getStatusBarHeight(this@MYBabyHistoryActivity)
            this.layoutParams = layoutParams
        }

        findViewById<TextView>(R.id.week_alert).apply {
            this.setTextColor(ContextCompat.getColor(this@MYBabyHistoryActivity, R.color.color_666666))
            val dfe = ContextCompat.getDrawable(this@MYBabyHistoryActivity, R.drawable.my_icon_error_black)
            // setCompoundDrawables draws using the drawable's own bounds, so the 17dp square is
            // set first.
            dfe?.setBounds(
                0,
                0,
                this.resources.getDimensionPixelOffset(R.dimen.dp_17),
                this.resources.getDimensionPixelOffset(R.dimen.dp_17),
            )
            this.setCompoundDrawables(dfe, null, null, null)
            this.setPadding(
                0,
                this.resources.getDimensionPixelOffset(R.dimen.dp_10),
                0,
                this.resources.getDimensionPixelOffset(R.dimen.dp_10)
            )
        }

    }

    /**
     * For pages after the first, the last adapter entry is sent as lastItem; page 1 and an empty
     * list send null. The progress dialog is shown only when page 1 reloads over rows that are
     * already visible; the first load relies on the empty view's loading state instead.
     */
    private fun loadPage(page: Int, datasEndDate: String? = null) {
        this.page = page
        val lastItem: MultiItemEntity? =
            if (page == 1 || adapter.data.isEmpty()) null else adapter.data[adapter.data.size - 1] as MultiItemEntity
        viewModel.loadBabyHistory(
            babyId = babyId,
            pageNum = this.page,
            pageSize = pageSize,
            queryDate = datasEndDate,
            showProgress = this.page == 1 && adapter.data.isNotEmpty(),
            lastItem = lastItem
        )
    }

    /**
     * Zero-pads month and day to two digits, so month 3 and day 7 become "-03-07" after the year.
     */
    private fun formatDate(it: Calendar): String {
        val year = it.year
        val month = it.month
        val day = it.day
        return (year.toString()) + "-" +
            (if (month > 9) month.toString() else ("0$month")) + '-' +
            (if (day > 9) day.toString() else ("0$day"))
    }

    /**
     * Creates a plain mark with scheme colour 0 and empty scheme text. Three separate instances
     * are built for each date in the observer.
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
     * 设置日历
     */
    private fun setupCalendar() {
        val instance = java.util.Calendar.getInstance()
        val curYear: Int = instance.get(java.util.Calendar.YEAR)
        // java.util.Calendar.MONTH counts from 0, while the calendar view's months count from 1.
        val curMonth: Int = instance.get(java.util.Calendar.MONTH) + 1
        val curDay = instance.get(java.util.Calendar.DAY_OF_MONTH)
        dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)

        findViewById<RoundTextView>(R.id.vp_calendar_container_tv).apply {
            this.delegate.apply {
                this.setStrokeColor(
                    ContextCompat.getColor(
                        this@MYBabyHistoryActivity,
                        R.color.color_E59DA4
                    )
                )
            }
            this.setTextColor(
                ContextCompat.getColor(
                    this@MYBabyHistoryActivity,
                    R.color.color_E59DA4
                )
            )
        }
        // Builds the same zero-padded string as formatDate from the view's current day, then
        // reloads page 1 filtered to that day.
        binding.calendarView.setOnGoTodayClickListener(object : CalendarView.OnGoTodayClickListener {
            override fun onGoTodayClick() {
                binding.calendarView.scrollToCurrent()
                val year: Int = binding.calendarView.curYear
                val month: Int = binding.calendarView.curMonth
                val day: Int = binding.calendarView.curDay
                queryDate = (year.toString()) + "-" +
                    (if (month > 9) month.toString() else ("0$month")) + '-' +
                    (if (day > 9) day.toString() else ("0$day"))
                loadPage(1, queryDate)
            }
        })
        binding.calendarView.setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
            override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {
                // Only user taps reload the list; selections caused by scrolling or setup are
                // ignored.
                if (isClick) {
                    queryDate = formatDate(calendar)
                    loadPage(1, queryDate)
                }
            }

            override fun onCalendarOutOfRange(calendar: Calendar) {}
        })

        binding.calendarView.setOnWeekChangeListener(object : CalendarView.OnWeekChangeListener {
            override fun onWeekChange(list: MutableList<Calendar>) {
                if (EmptyUtils.isEmpty(list)) {
                    return
                }
                // The week's last day decides the header, so a week that spans two months shows
                // the later month.
                val calendar = list[list.size - 1]
                updateCalendarHeader(calendar.year, calendar.month, curMonth, curYear)
            }
        })
        binding.calendarView.setOnMonthChangeListener(object : CalendarView.OnMonthChangeListener {
            override fun onMonthChange(year: Int, month: Int) {
                updateCalendarHeader(year, month, curMonth, curYear)
            }
        })
        // The calendar opens on the current month, which is the upper end of its range, so the
        // next arrow starts hidden.
        binding.trendCalendarDate.text = "$curYear/$curMonth"
        // Selectable days run from day 1 of startYear/startMonth through today.
        binding.calendarView.setRange(startYear, startMonth, 1, curYear, curMonth, curDay)
        binding.trendCalendarDateNextIv.visibility = View.INVISIBLE
    }

    /**
     * Writes "year/month" into the header. It hides the next arrow at the latest allowed month and
     * the previous arrow at startYear/startMonth.
     */
    private fun updateCalendarHeader(
        year: Int,
        month: Int,
        maxMonth: Int,
        maxYear: Int
    ) {
        binding.trendCalendarDate.text = "$year/$month"
        if (month == maxMonth && maxYear == year) {
            binding.trendCalendarDateNextIv.visibility = View.INVISIBLE
        } else {
            binding.trendCalendarDateNextIv.visibility = View.VISIBLE
        }
        if (month == startMonth && startYear == year) {
            binding.trendCalendarDateBeforeIv.visibility = View.INVISIBLE
        } else {
            binding.trendCalendarDateBeforeIv.visibility = View.VISIBLE
        }
    }

    private fun setupRecycler() {
        adapter = MYBabyHistoryAdapter(standard)
        binding.MYTrendRv.adapter = adapter
        binding.MYTrendRv.layoutManager = CustomLayoutManager(this)
        binding.MYTrendRv.addItemDecoration(SpaceItemDecoration(resources.getDimensionPixelOffset(R.dimen.dp_12)))
        // Lets a header stay visible while the empty view is showing.
        adapter.headerWithEmptyEnable = true
        emptyView = QMUIEmptyNewView(this)
        emptyView?.let { emptyView ->
            emptyView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // Stays in the loading state until the first page or error arrives.
            emptyView.showLoading(true)
            (emptyView.findViewById<QMUIRoundButton>(R.id.empty_view_button)).apply {
                // The button's constraints are rebuilt to sit 80dp from both parent edges. A
                // ConstraintSet edits a copy, so clone reads the layout first and applyTo writes
                // the result back.
                val set = ConstraintSet()
                set.clone(this.parent as ConstraintLayout)
                set.connect(
                    this.id,
                    ConstraintSet.START,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.START,
                    this@MYBabyHistoryActivity.resources.getDimensionPixelOffset(R.dimen.dp_80)
                )
                set.connect(
                    this.id,
                    ConstraintSet.END,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.END,
                    this@MYBabyHistoryActivity.resources.getDimensionPixelOffset(R.dimen.dp_80)
                )
                set.applyTo(this.parent as ConstraintLayout)
                this.setTextColor(
                    ContextCompat.getColor(
                        this@MYBabyHistoryActivity,
                        R.color.color_E59DA4
                    )
                )
                this.setBackgroundResource(R.drawable.shape_history_btn)
            }
            adapter.setEmptyView(emptyView)
        }

        // Requests the next page with the current date filter.
        adapter.loadMoreModule.setOnLoadMoreListener {
            page += 1
            loadPage(page, queryDate)
        }
        // Only BabyLastDataBean rows can be deleted. The result comes back through deletedIdValue.
        adapter.setOnItemChildClickListener { _, view, position ->
            val item = adapter.data[position] as MultiItemEntity
            when (view.id) {
                R.id.baby_history_delete_tv -> {
                    if (item is BabyLastDataBean) {
                        viewModel.deleteBabyHistory(item.id)
                    }
                }
            }
        }
        // Finds the deleted row and its group by titleTime. index ends at the last header with
        // that titleTime, and pIndex is the first data row with the deleted id. preParent is set
        // only by a same-group data row that comes after pIndex is set, meaning after the deleted
        // row. That check runs before pIndex is assigned, so the deleted row cannot count itself.
        viewModel.deletedIdValue.observe(this) { deletedId ->
            val deletedItem = adapter.data.find { it is BabyLastDataBean && it.id == deletedId }

            var preParent = -1L
            var id = -1L
            var deletedDataId = -1L
            var pIndex = -1
            var index = -1


            adapter.data.forEachIndexed { i, item ->
                if (item is BabyHistoryTimeBean && item.titleTime == (deletedItem as? BabyLastDataBean)?.titleTime) {
                    id = item.id
                    index = i
                }
                if (item is BabyLastDataBean) {
                    if (item.titleTime == (deletedItem as? BabyLastDataBean)?.titleTime && pIndex != -1) {
                        preParent = item.id
                    }
                }
                if (item is BabyLastDataBean) {
                    if (item.id == deletedId && pIndex == -1 && deletedId != null) {
                        deletedDataId = deletedId
                        pIndex = i
                    }
                }
            }
            updateFlag = 5
            // 数据被删除完之后，最后面被父布局时间布局裸露出来时候，删除父布局时间布局
            if (pIndex > -1) {
                // A deleted row inside the first pageSize entries reloads page 1; for example,
                // with pageSize 10 a deleted row at index 4 reloads. Rows further down are removed
                // locally so the loaded pages stay in place.
                if (pIndex < pageSize) { // 不够一页
                    page = 1
                    loadPage(page, queryDate)
                } else {
                    // Another row of the same group follows, so the header stays and only the row
                    // is removed. This relies on ids being positive.
                    if (preParent > 0) { // 非时间布局， item前面还有 item  直接删除
                        adapter.data.removeAt(pIndex)
                        adapter.notifyItemRemoved(pIndex)
                    } else if (pIndex > 0 && adapter.data[pIndex - 1] is BabyHistoryTimeBean) { // 最后一个时间布局局， 要把前面的时间装着的一起删除
                        val iterator = adapter.data.iterator()
                        while (iterator.hasNext()) {
                            val next = iterator.next()
                            if (next is BabyHistoryTimeBean && next.id == id) {
                                iterator.remove()
                            }
                            if (next is BabyLastDataBean && next.id == deletedDataId) {
                                iterator.remove()
                            }
                        }
                        adapter.notifyItemRangeRemoved(index, 2)
                    } else {
                        adapter.data.removeAt(pIndex)
                        adapter.notifyItemRemoved(pIndex)
                    }
                }
            }
        }
    }

    /**
     * Adds top spacing between rows. The first row gets 1.5 times the spacing, so a space of 24px
     * gives 36px.
     */
    private class SpaceItemDecoration(val space: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State,
        ) {
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = (1.5f * space).toInt()
            } else {
                outRect.top = space
            }
        }
    }
}
