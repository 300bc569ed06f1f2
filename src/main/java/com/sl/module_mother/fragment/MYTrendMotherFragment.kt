/*
 * Shows a mother's body-composition trend screen: a range picker (week, month, quarter, year)
 * loads daily data through MYTrendViewModel, and the result is split into six per-metric series. A
 * radio group picks which series the header chart draws. Server results and, in guest mode, a
 * single evaluation from MainViewModel both end up in trendDataLiveData, whose observer re-checks
 * the remembered tab so that the check listener redraws the chart. Rendering a series or tapping a
 * chart point posts a delayed handler message, which loads that day's record list into the adapter
 * below the chart. The chosen start and end dates live in shared Ref holders so that retry and the
 * refresh flags reload the same range.
 */
package com.sl.module_mother.fragment

import android.content.ComponentName
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.gyf.immersionbar.ImmersionBar
import com.project.lib_mask.my_mask.MaskLauncher
import com.project.lib_mask.my_mask.MotherRecordStep1MaskFragment
import com.sl.module_mother.R
import com.sl.module_mother.adapter.MyTrendAdapter
import com.sl.module_mother.view.MYMotherHistoryActivity
import com.sl.module_mother.view.MotherMeasureDetailActivity
import com.sl.module_mother.viewModel.MYTrendViewModel
import com.sl.module_mother.viewModel.MainViewModel
import com.sl.module_mother.widget.MYDayTrendTableNew
import com.dralerex.drasalor.android.lib_common.base.InitHelper
import com.dralerex.drasalor.android.lib_common.base.UserSession
import com.dralerex.drasalor.android.lib_common.base.UnitConverter
import com.dralerex.drasalor.android.lib_common.baseKt.BaseActivity
import com.dralerex.drasalor.android.lib_common.baseKt.BaseFragment
import com.dralerex.drasalor.android.lib_common.baseKt.QMUIEmptyNewView
import com.dralerex.drasalor.android.lib_common.baseKt.setDebouncingClickListener
import com.dralerex.drasalor.android.lib_common.baseKt.live_data.MYVisitorInfoLiveData
import com.dralerex.drasalor.android.lib_common.baseKt.live_data.MotherInfoLiveData
import com.dralerex.drasalor.android.lib_common.bean.DayListBean
import com.sl.module_mother.bean.LastEvaluateBean
import com.dralerex.drasalor.android.lib_common.bean.TrendDataBean
import com.dralerex.drasalor.android.lib_common.constants.DateFormats
import com.dralerex.drasalor.android.lib_common.fragment.StandardOneButtonDialog
import com.dralerex.drasalor.android.lib_common.http.ServerException
import com.dralerex.drasalor.android.lib_common.utils.DateUtils
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils
import com.dralerex.drasalor.android.lib_common.widget.CustomLayoutManager
import java.lang.ref.WeakReference
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import kotlin.jvm.internal.Ref

class MYTrendMotherFragment : BaseFragment() {


    /**
     * Created in onCreate with this fragment as owner, so it exists before onViewReady and
     * ServerErrorObserver read it; its streams carry day trends, day lists, split series and
     * failures.
     */
    private lateinit var trendViewModel: MYTrendViewModel

    /**
     * Assigned in setupTrendList; being lateinit, any use before onViewReady throws.
     */
    private lateinit var motherAdapter: MyTrendAdapter

    /**
     * Chart inflated into the adapter header; stays null if the header layout lacks the id, and
     * every call on it is null-safe.
     */
    private var trendTable: MYDayTrendTableNew? = null

    private var trendAlertTv: TextView? = null

    /**
     * Formats range ends as yyyy-MM-dd; set in onViewReady before the range listener can fire.
     */
    private lateinit var dateFormat: SimpleDateFormat

    /**
     * Opens history and anchors the second mask step; showMaskFragment dereferences it with !!, so
     * it must be found before the mask's continue callback runs.
     */
    private var historyView: View? = null

    //体验模式
    private var guestMode = false

    //主页面ViewModel
    private lateinit var mainViewModel: MainViewModel

    /**
     * Latest guest evaluation, forwarded to the guest detail route on item click; null until
     * guestEvaluateLiveData emits a non-null value.
     */
    private var lastEvaluate: LastEvaluateBean? = null

    /**
     * Reacts to load failures. startDate and endDate are the same Ref holders the range listener
     * writes, so a retry reloads whatever range was chosen last.
     */
    private class ServerErrorObserver(

        val fragment: MYTrendMotherFragment,
        private val recyclerView: RecyclerView,
        private val emptyView: QMUIEmptyNewView,
        private val startDate: Ref.ObjectRef<String>,
        private val endDate: Ref.ObjectRef<String>

    ) : Observer<ServerException?> {

        override fun onChanged(t: ServerException?) {
            // A null value means no error and changes nothing.
            if (null != t) {

                recyclerView.visibility = View.GONE

                emptyView.showLoadFailure(
                    false,
                    null,
                    t.msg,
                    fragment.getString(R.string.retry),

                    RetryClickListener()

                )

                // Clearing the series map makes the trend-data observer skip it, and the tab
                // listener finds no map and returns, so no stale chart is redrawn behind the
                // failure view.
                fragment.trendViewModel.trendDataLiveData.setValue(null)

            }

        }

        private inner class RetryClickListener : View.OnClickListener {
            override fun onClick(v: View) {
                emptyView.showLoading(true)
                // Reads the Ref elements at click time, not at construction, so a range change
                // made after the failure is respected.
                fragment.trendViewModel.loadDayTrend(MotherInfoLiveData.currentIdString, MotherInfoLiveData.userTypeValue, startDate.element, endDate.element)

            }

        }

    }

    /**
     * Index of the chosen metric tab; -1 means nothing was chosen yet, and the first non-null
     * trend data sets it to 0 (weight).
     */
    private var selectedTabIndex = -1
    /**
     * Created during construction, so it is bound to the looper of the thread that builds the
     * fragment.
     */
    private val handler: Handler = TrendHandler(this)


    /**
     * Debounces per-date list loads. Returns false in guest mode; otherwise returns the result of
     * sendMessageDelayed.
     */
    private fun scheduleTrendUpdate(item: TrendDataBean, durationTime: Int): Boolean {
        if (guestMode) return false
        // Drops any load still pending, so quick successive chart selections load only the last
        // date.
        handler.removeMessages(5)
        val message = Message.obtain().apply {
            what = 5
            obj = item.recordDate
        }
        // Waits for the chart's animation plus 100 ms; for example, durationTime 300 gives a 400
        // ms delay, and 0 gives 100 ms.
        return handler.sendMessageDelayed(message, (durationTime + 100).toLong())
    }

    /**
     * Holds the fragment only weakly, so a queued message does not keep a destroyed fragment
     * alive; a message that arrives after collection is dropped.
     */
    class TrendHandler(activity: MYTrendMotherFragment) : Handler() {
        var activityRef: WeakReference<MYTrendMotherFragment> = WeakReference(activity)
        override fun handleMessage(msg: Message) {
            val fragment = activityRef.get()
            if (msg.what == 5 && fragment != null) {
                // The date comes from recordDate, stored as the message obj in
                // scheduleTrendUpdate.
                fragment.loadTrend(msg.obj.toString())
            }
        }
    }

    private fun loadTrend(recordDate: String) {
        // The result arrives in dayListLiveData, which setupTrendList feeds into the adapter.
        trendViewModel.loadDayList(MotherInfoLiveData.currentIdString, MotherInfoLiveData.userTypeValue, recordDate)
    }



    /**
     * 初始化趋势图表相关
     */
    private fun setupTrendList(trendRv: RecyclerView?) {

        // A null RecyclerView still gets the adapter and header built, so the observers below keep
        // working.
        if (trendRv != null) {
            trendRv.layoutManager = CustomLayoutManager(requireContext())
        }


        motherAdapter = MyTrendAdapter()
        if (trendRv != null) {
            trendRv.adapter = motherAdapter
        }

        if (trendRv != null) {
            // Without an item animator, replacing the whole list does not animate rows.
            trendRv.itemAnimator = null
        }

        // Keeps the chart header hidden while the list is empty.
        motherAdapter.headerWithEmptyEnable = false
        // Inflated without a parent, so root layout params from the XML are not applied.
        val headerView: View = LayoutInflater.from( getContext()).inflate(R.layout.item_my_trend_table_layout, null)
        trendTable = headerView?.findViewById(R.id.MY_trend_table)
        trendTable?.setOnTableSelectListener( object : MYDayTrendTableNew.OnTableSelectListener {
            // Null selections are ignored; otherwise the day list for the tapped date is loaded
            // after the chart's animation time.
            override fun onTableSelect(position: Int, item: TrendDataBean?, durationTime: Int) {
                item ?: return
                scheduleTrendUpdate(item, durationTime)
            }
        }
        )

        trendAlertTv = headerView?.findViewById(R.id.MY_trend_alert_tv)

        trendAlertTv?.text = getString(R.string.trendDataFromDayAverage)
        trendAlertTv?.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_DF6D7A))
        trendAlertTv?.setTypeface(null, Typeface.BOLD)

        // The header sits above the record rows and scrolls with them.
        motherAdapter.addHeaderView(headerView)



        trendViewModel.dayListLiveData.observe(viewLifecycleOwner) {

            // Each new day list replaces the adapter's data; the guest path posts a one-item list
            // here.
            motherAdapter.setNewInstance(it)

        }

        motherAdapter.setOnItemClickListener( object : OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {

                //游客模式
                if (guestMode) {

                    val instance = Calendar.getInstance()
                    val currentDate = instance.time

                    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                    val formattedDate = sdf.format(currentDate)

                    //跳转到测量详情
                    ARouter.getInstance().build("/test/MeasureDetailsActivity2")

                        .withBoolean("isGuestMother", true).withParcelable(
                            "guestEvaluaDataMother", lastEvaluate
                        ).withString("createTime", formattedDate).navigation()

                    return

                }



                // Non-guest rows are DayListBean records, and the cast fails if anything else is
                // put into the adapter.
                val item: DayListBean = motherAdapter.data[position] as DayListBean

                //跳转到评估详情页面
                val intent = Intent()
                intent.putExtra(
                    "bodyEvaluaId", item.getEvaluateId()
                )
                intent.putExtra(
                    "userId",
                    MotherInfoLiveData.currentIdString
                )
                intent.putExtra(
                    "userType",
                    MotherInfoLiveData.userTypeValue
                )

                // The detail screen receives the base URL explicitly, together with the evaluation
                // id and user identity.
                intent.putExtra("baseUrl", InitHelper.baseUrl)

                // Starts nothing when the fragment is detached and has no context.
                getContext()?.also {
                    intent.component =
                        ComponentName(it, MotherMeasureDetailActivity::class.java)
                    startActivity(intent)
                }
            }

        })
    }

    private fun showMaskFragment() {
        // The step-one mask may not be shown, in which case no listener is attached; continuing
        // moves to step two, anchored on the history entry.
        val fragment = MaskLauncher.showMotherRecordStep1(childFragmentManager)
        fragment?.setListener(object : MotherRecordStep1MaskFragment.ContinueListener {
            override fun onContinue() {
                MaskLauncher.showMotherRecordStep2(historyView!!, childFragmentManager)
            }
        })
    }



    override fun getLayoutResId(): Int {
        return R.layout.fragment_m_y_trend_mother
    }

    override fun onViewReady(rootView: View, savedInstanceState: Bundle?) {
        super.onViewReady(rootView, savedInstanceState)

        val trendRv: RecyclerView? = rootView.findViewById(R.id.MY_trend_rv)
        val trendTypeRadioGroup: RadioGroup? = rootView.findViewById(R.id.trend_type_RadioGroup)
        val rangeRadioGroup: RadioGroup? = rootView.findViewById(R.id.MY_trend_rang_radio_group)

        val emptyView: QMUIEmptyNewView = rootView.findViewById(R.id.qmui_empty_view)

        dateFormat = DateFormats.getLocalSimpleDateFormat( "yyyy-MM-dd")


        val weekRadioButton: RadioButton = rootView.findViewById(R.id.MY_trend_rang_week)

        val titleTv: TextView = rootView.findViewById(R.id.MY_trend_title_tv)

        historyView = rootView.findViewById(R.id.MY_trend_history)


        // Initial guest flag from the session; later readyLiveData values overwrite it, and every
        // guest check below reads the current value.
        guestMode = UserSession.getInstance().isVisitorMode



        mainViewModel.readyLiveData.observe(viewLifecycleOwner) {
            guestMode = it
        }

        // Mutable holders shared by the range listener, the error observer and both refresh
        // observers; empty until the first range is picked.
        val startDate = Ref.ObjectRef<String>()
        startDate.element = ""
        val endDate = Ref.ObjectRef<String>()
        endDate.element = ""

        // Must run before any observer that posts a day list, because it creates the adapter and
        // its observer.
        setupTrendList(trendRv)

        if (guestMode) {

            titleTv.text =
                getString(R.string.MYTrend, MYVisitorInfoLiveData.instance.value?.nickName)

        } else {
            // Each non-null mother info updates the title and shows the first mask step again.
            MotherInfoLiveData.liveData.observe(viewLifecycleOwner) {
                if (it != null ) {
                    titleTv.text = getString(R.string.MYTrend, it.nickName)

                    showMaskFragment()

                }
            }
        }

        setDebouncingClickListener(historyView,
            View.OnClickListener {
                // Guests get an explanatory one-button dialog instead of the history screen.
                if (guestMode) {
                    StandardOneButtonDialog.newInstanceWithArgs(
                        -1,
                        "抱歉，\"体验模式\"仅供用户体验APP\n内主要功能，不提供历史数据。",
                        "知道了",
                        "声明", false
                    )
                        .withPerformOnAutoDismiss(false)
                        .show(childFragmentManager, "StandardOneButtonDialog")
                    return@OnClickListener
                }
                startActivity(Intent(context, MYMotherHistoryActivity::class.java))

            }
        )

        // Every range change recomputes both dates and starts a load; the list stays hidden under
        // a loading view until data or a failure arrives.
        rangeRadioGroup!!.setOnCheckedChangeListener { _, checkedId ->
            if (guestMode) {
                (activity as? BaseActivity)?.dismissProgress()
                return@setOnCheckedChangeListener
            }


            val currentMotherId = MotherInfoLiveData.currentIdString

            val userType = MotherInfoLiveData.userTypeValue

            trendTypeRadioGroup!!.visibility = View.VISIBLE

            trendRv!!.visibility = View.GONE

            emptyView.showLoading(
                true
            )


            when (checkedId) {
                R.id.MY_trend_rang_week -> {

                    // Calendar.add rolls across month and year ends, so seven days before the
                    // first of a month lands in the previous month.
                    val calendar: Calendar = Calendar.getInstance(Locale.CHINA)
                    endDate.element = dateFormat.format(calendar.time)

                    calendar.add(Calendar.DAY_OF_MONTH, -7)
                    startDate.element = dateFormat.format(calendar.time)

                    trendViewModel.loadDayTrend(
                        currentMotherId, userType, startDate.element, endDate.element
                    )
                }
                R.id.MY_trend_rang_month -> {
                    val calendar: Calendar = Calendar.getInstance(Locale.CHINA)
                    endDate.element = dateFormat.format(calendar.time)

                    // Thirty days back by day of year; quarter and year below work the same way,
                    // with 90 and 365.
                    calendar.add(Calendar.DAY_OF_YEAR, -30)
                    startDate.element = dateFormat.format(calendar.time)

                    trendViewModel.loadDayTrend(
                        currentMotherId, userType, startDate.element, endDate.element
                    )
                }
                R.id.MY_trend_rang_quarterly -> {
                    val calendar: Calendar = Calendar.getInstance(Locale.CHINA)
                    endDate.element = dateFormat.format(calendar.time)

                    calendar.add(Calendar.DAY_OF_YEAR, -90)
                    startDate.element = dateFormat.format(calendar.time)

                    trendViewModel.loadDayTrend(
                        currentMotherId, userType, startDate.element, endDate.element
                    )
                }
                R.id.MY_trend_rang_year -> {
                    val calendar: Calendar = Calendar.getInstance(Locale.CHINA)
                    endDate.element = dateFormat.format(calendar.time)

                    calendar.add(Calendar.DAY_OF_YEAR, -365)
                    startDate.element = dateFormat.format(calendar.time)

                    trendViewModel.loadDayTrend(
                        currentMotherId, userType, startDate.element, endDate.element
                    )
                }
            }

        }

        // Checking week programmatically fires the listener above, so this is the initial load; it
        // must follow setOnCheckedChangeListener.
        weekRadioButton.isChecked = true

        // Failures show a retry that reuses the current Ref dates.
        trendViewModel.failure.observe(this.viewLifecycleOwner,
            ServerErrorObserver(
                this, trendRv!!, emptyView, startDate, endDate
            )
        )

        // When the flag is true, reloads the current range; it is skipped until a range has set
        // both dates, and always skipped for guests.
        mainViewModel.flagRLiveData.observe(this.viewLifecycleOwner) {
            if (guestMode) return@observe

            if (it && !EmptyUtils.isEmpty(startDate.element) && !EmptyUtils.isEmpty(
                    endDate.element
                )
            ) {
                trendViewModel.loadDayTrend(
                    MotherInfoLiveData.currentIdString,
                    MotherInfoLiveData.userTypeValue,
                    startDate.element,
                    endDate.element
                )
            }
        }

        // Same reload rule as the flag above, driven by a second flag.
        mainViewModel.flagSLiveData.observe(this.viewLifecycleOwner) {

            if (guestMode) return@observe

            if (it && !EmptyUtils.isEmpty(startDate.element) && !EmptyUtils.isEmpty(
                    endDate.element
                )
            ) {
                trendViewModel.loadDayTrend(
                    MotherInfoLiveData.currentIdString,
                    MotherInfoLiveData.userTypeValue,
                    startDate.element,
                    endDate.element
                )
            }
        }

        // Guest path: turns one evaluation into one-point series and a one-row list, mirroring the
        // server path below.
        mainViewModel.guestEvaluateLiveData.observe(this.viewLifecycleOwner) {
            (activity as? BaseActivity)?.dismissProgress()
            if (it != null) {

                lastEvaluate = it

                emptyView.reset()

                trendTypeRadioGroup!!.visibility = View.VISIBLE

                trendRv.visibility = View.VISIBLE

                val map = HashMap<Int, List<TrendDataBean>>(9)
                val weightList = mutableListOf<TrendDataBean>()
                val fatWeightList = mutableListOf<TrendDataBean>()
                val fatPercentageList = mutableListOf<TrendDataBean>()
                val muscleWeightList = mutableListOf<TrendDataBean>()
                val waterWeightList = mutableListOf<TrendDataBean>()
                val boneWeightList = mutableListOf<TrendDataBean>()

                val unit = UnitConverter.getUnitType(getContext())

                // Synthetic row with evaluateId 0 and the current time, so the list shows one
                // entry; taps on it take the guest route.
                val dayListBean = DayListBean().apply {
                    evaluateId = 0
                    createTime = DateUtils.formatDateTime(Date())
                    deviceType = it.deviceType
                    fatWeight = it.fatWeight
                    weight = it.weight.toDouble()
                }

                trendViewModel.dayListLiveData.value = arrayListOf(dayListBean)

                // Every point of the guest series uses today's date.
                val formatDate = DateUtils.formatDate(Date())

                // Weight is always added, with 2 decimals; the other metrics use 1 decimal and are
                // added only when nonzero, so zero metrics end up empty and show the empty layout.
                weightList.add(
                    TrendDataBean(
                        formatDate, UnitConverter.convertWeight(it.weight, unit, 2)
                    )
                )
                if (it.fatWeight != 0.0) {
                    fatWeightList.add(
                        TrendDataBean(
                            formatDate, UnitConverter.convertWeight(it.fatWeight, unit, 1)
                        )
                    )
                }


                if (it.fatPercentage != 0f) {

                    //多乘100
                    val bigDecimal = BigDecimal(it.fatPercentage * 100.toDouble())
                        .setScale(1, BigDecimal.ROUND_HALF_UP)

                    fatPercentageList.add(
                        TrendDataBean(
                            formatDate, bigDecimal.toDouble()
                        )
                    )
                }

                if (it.muscleWeight != 0f) {

                    muscleWeightList.add(
                        TrendDataBean(
                            formatDate, UnitConverter.convertWeight(it.muscleWeight, unit, 1)
                        )

                    )
                }

                if (it.waterWeight != 0f) {

                    waterWeightList.add(
                        TrendDataBean(
                            formatDate, UnitConverter.convertWeight(it.waterWeight, unit, 1)
                        )
                    )
                }

                if (it.boneWeight != 0f) {
                    boneWeightList.add(
                        TrendDataBean(
                            formatDate, UnitConverter.convertWeight(it.boneWeight, unit, 1)
                        )
                    )
                }

                // Map keys follow tab tags: 0 weight, 1 fat weight, 2 fat percentage, 3 muscle, 4
                // water, 5 bone. The listener renders key 2 with a percent unit.
                map[0] = weightList
                map[1] = fatWeightList
                map[2] = fatPercentageList
                map[3] = muscleWeightList
                map[4] = waterWeightList
                map[5] = boneWeightList

                // Posting the map triggers the trend-data observer, which re-checks the tab and
                // renders.
                trendViewModel.trendDataLiveData.setValue(map)

            }
        }

        // Server path: splits the day-by-day records into the six series, each point keyed by
        // recordDate.
        trendViewModel.dayTrendLiveData.observe(this.viewLifecycleOwner) {
            if (it != null) {

                emptyView.reset()

                trendTypeRadioGroup!!.visibility = View.VISIBLE

                trendRv.visibility = View.VISIBLE

                val map = HashMap<Int, List<TrendDataBean>>(9)
                val weightList = mutableListOf<TrendDataBean>()
                val fatWeightList = mutableListOf<TrendDataBean>()
                val fatPercentageList = mutableListOf<TrendDataBean>()
                val muscleWeightList = mutableListOf<TrendDataBean>()
                val waterWeightList = mutableListOf<TrendDataBean>()
                val boneWeightList = mutableListOf<TrendDataBean>()

                val unit = UnitConverter.getUnitType(getContext())
                // Records are taken in the order received, and the chart's last point is the last
                // record.
                it.forEach {
                    weightList.add(
                        TrendDataBean(
                            it.recordDate, UnitConverter.convertWeight(it.weight, unit, 2)
                        )
                    )
                    if (it.fatWeight != 0.0) {
                        fatWeightList.add(
                            TrendDataBean(
                                it.recordDate, UnitConverter.convertWeight(it.fatWeight, unit, 1)
                            )
                        )
                    }

                    // Zero percentages are treated as missing and left out of the series.
                    if (it.fatPercentage != 0.0) {


                        //多乘100
                        val bigDecimal = BigDecimal(it.fatPercentage * 100.toDouble())
                            .setScale(1, BigDecimal.ROUND_HALF_UP)

                        fatPercentageList.add(
                            TrendDataBean(
                                it.recordDate, bigDecimal.toDouble()
                            )
                        )
                    }

                    if (it.muscleWeight != 0.0) {
                        muscleWeightList.add(
                            TrendDataBean(
                                it.recordDate,
                                UnitConverter.convertWeight(it.muscleWeight, unit, 1)
                            )
                        )
                    }

                    if (it.waterWeight != 0.0) {
                        waterWeightList.add(
                            TrendDataBean(
                                it.recordDate, UnitConverter.convertWeight(it.waterWeight, unit, 1)
                            )
                        )
                    }

                    if (it.boneWeight != 0.0) {
                        boneWeightList.add(
                            TrendDataBean(
                                it.recordDate, UnitConverter.convertWeight(it.boneWeight, unit, 1)
                            )
                        )
                    }
                }

                // Same key scheme as the guest path, so the tab listener reads both alike.
                map[0] = weightList
                map[1] = fatWeightList
                map[2] = fatPercentageList
                map[3] = muscleWeightList
                map[4] = waterWeightList
                map[5] = boneWeightList

                trendViewModel.trendDataLiveData.setValue(map)

            }
        }

        trendViewModel.trendDataLiveData.observe(this.viewLifecycleOwner) {
            if (it != null) {
                // The first data selects weight; later data keeps the user's chosen tab.
                if ( selectedTabIndex == -1){

                    selectedTabIndex = 0

                }
                //清除选择
                trendTypeRadioGroup!!.clearCheck()

                // Clearing first makes re-checking the same button count as a change, so the
                // listener redraws. The cleared state (-1) is filtered out below. This assumes the
                // child order matches the tag values.
                trendTypeRadioGroup.getChildAt( selectedTabIndex ).let{ view ->
                    (view as RadioButton).isChecked = true
                }
            }
        }

        //选中监听
        trendTypeRadioGroup!!.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId > 0) {
                // Reads the button's tag as the series key; a missing or non-numeric tag falls
                // back to 0.
                selectedTabIndex = (( group.findViewById<View?>(checkedId) as RadioButton)
                    .tag as String?)?.toIntOrNull() ?: 0



                // Nothing is drawn while the map is null, for example after a failure.
                val map = trendViewModel.trendDataLiveData.value ?: return@setOnCheckedChangeListener

                val list: List<TrendDataBean>? = map[selectedTabIndex]

                // Empty or missing series hide the list and show a no-data message instead of the
                // chart.
                if (EmptyUtils.isEmptyList(list)) {
                    //如果是空数据显示空布局
                    trendRv.visibility = View.GONE
                    val emptyMsg: String =
                        getString(R.string.NoTrendMeasure)
                    emptyView.configure(
                        false,
                        null, emptyMsg, null,
                        R.drawable.image_empty_eroor, null
                    )

                } else {

                    emptyView.reset()


                    trendTypeRadioGroup.visibility = View.VISIBLE

                    trendRv.visibility = View.VISIBLE



                    // Series 2 is a percentage; all others use the user's weight unit.
                    trendTable?.setTrendData(
                        list,
                        if (selectedTabIndex == 2) "%" else UnitConverter.getInstance( mContext).getWeightUnit()


                    )

                    // Loads the day list for the series' newest point after 100 ms; the list is
                    // non-empty here, so the index is valid.
                    this.scheduleTrendUpdate(list!![list.size - 1], 0)

                }
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // Scoped to this fragment, so trend state lives and dies with it.
        trendViewModel =
            ViewModelProvider(this).get(MYTrendViewModel::class.java)

        // Scoped to the activity, so the flags, ready state and guest evaluation are shared with
        // the host and its other fragments.
        mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        // 依据标题栏动态适配状态栏的高度。
        ImmersionBar.setTitleBarMarginTop(
            requireActivity(),
            view.findViewById(R.id.MY_trend_title_cl)
        )
    }

    /**
     * Lazily created map from view id to looked-up view, cleared when the view is destroyed.
     */
    private var viewCache42: HashMap<Int, View?>? = null

    /**
     * 重置视图缓存
     */
    override fun clearViewCache() {
        viewCache42?.clear()
    }

    /**
     * 从HashMap里获取View,若没有，则通过找到后放到HashMap里以待下次调用
     *
     * @param id View Id
     * @return View
     */
    override fun findCachedView(id: Int): View? {
        if (viewCache42 == null) {
            viewCache42 = HashMap<Int, View?>()
        }
        // A null lookup result is stored too, but it is treated as a miss, so the lookup is
        // retried on the next call.
        var view = if (viewCache42!!.containsKey(id)) viewCache42!![id] else null
        if (view == null) {
            view = this.view
            if (view == null) {
                // Returns null when the fragment currently has no view.
                return null
            }
            view = view.findViewById(id)
            viewCache42!![id] = view
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops views of the destroyed hierarchy so that a recreated view does not get stale
        // references.
        clearViewCache()
    }







}
