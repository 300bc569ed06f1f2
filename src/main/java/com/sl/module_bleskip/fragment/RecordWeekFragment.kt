package com.sl.module_bleskip.fragment

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.sl.module_bleskip.R
import com.sl.module_bleskip.adapter.RecordAdapter
import com.sl.module_bleskip.adapter.SpaceItemDecoration
import com.sl.module_bleskip.bean.MotionRecord
import com.sl.module_bleskip.bean.MovementTrendDaysBean
import com.sl.module_bleskip.bean.RatioHeartBean
import com.sl.module_bleskip.databinding.FragmentRecordWeekBinding
import com.sl.module_bleskip.viewModel.SkipHistoryViewModel
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.base.UserSession
import com.dralerex.drasalor.android.lib_common.baseKt.BaseFragment
import com.dralerex.drasalor.android.lib_common.bean.PieData
import com.dralerex.drasalor.android.lib_common.bean.SkipDataBean
import com.dralerex.drasalor.android.lib_common.utils.DateUtils
import com.dralerex.drasalor.android.lib_common.utils.NumberFormatter
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils
import com.dralerex.drasalor.android.lib_common.utils.ViewAnimations
import com.dralerex.drasalor.android.lib_common.widget.CircleChartView
import java.util.Date

/**
 * A simple [Fragment] subclass.
 */
open class RecordWeekFragment : BaseFragment() {
    /** How many days before today the records start. */
    protected open val daysBefore = 6
    protected open val layoutId = R.layout.fragment_record_week

    private var skipCount = 0
    private var duration = 0
    private var calorie = 0
    private lateinit var startDate: Date
    private lateinit var binding: FragmentRecordWeekBinding
    private var heartBeat = "0"
    private var heartBeatMin = "0"
    private lateinit var localBroadcastManager: LocalBroadcastManager
    private var localReceiver: LocalBroadcastReceiver? = null
    private val viewModel: SkipHistoryViewModel by viewModels()
    private var motionRecords: MutableList<MotionRecord>? = mutableListOf()
    private var showingList = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The !! throws if the layout has no data-binding root.
        binding =
            DataBindingUtil.bind(inflater.inflate(layoutId, container, false))!!
        binding.click = ClickHandler()
        setupViews()
        return binding.root
    }

    /**
     * 设置跳绳显示信息
     */
    private fun initRecyclerView() {
        //列表适配器
        binding.listView.layoutManager = LinearLayoutManager(mContext)
        val spaceItemDecoration = SpaceItemDecoration(resources.getDimensionPixelOffset(R.dimen.dp_8))
        binding.listView.addItemDecoration(spaceItemDecoration)
        val adapter = RecordAdapter(true, motionRecords)
        binding.listView.adapter = adapter
    }

    /**
     * 运动强度改变
     */
    private fun highlightLevel(views: Array<TextView>, maxIndex: Int) {
        // Exactly one view gets the selected style. An index outside 0..4 leaves all five normal.
        views.forEachIndexed { index, textView ->
            if (index == maxIndex) {
                ViewAnimations.applySelectedStyle(textView)
            } else {
                ViewAnimations.applyNormalStyle(textView)
            }
        }
    }

    private fun registerBroadcastReceiver() {
        localBroadcastManager = LocalBroadcastManager.getInstance(
            mContext
        )
        val filter = IntentFilter()
        filter.addAction("skipDate")
        localReceiver = LocalBroadcastReceiver()
        // This pairs with unregisterBroadcastReceiver in onDestroyView. The receiver is registered
        // each time setupViews runs.
        localBroadcastManager.registerReceiver(localReceiver!!, filter)
    }

    @SuppressLint("SetTextI18n")
    fun setupViews() {
        registerBroadcastReceiver()

        // These listeners are never removed, so each chart refreshes on every layout pass, not
        // only the first.
        binding.numberTrendTable.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.numberTrendTable.scrollToMaxValue()
            }
        })

        binding.timeTrendTable.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.timeTrendTable.scrollToMaxValue()
            }
        })

        binding.heatHistogram.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.heatHistogram.refreshHistogram()
            }
        })

        binding.bpmHistogram.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.bpmHistogram.scrollToMaxValue()
            }
        })

        // Start is daysBefore days before today, six for the week. The shown interval, the share
        // text and both requests all run from this date.
        startDate = DateUtils.getDateBefore(Date(), daysBefore)
        binding.timeIntervalText.text =
            DateUtils.formatChineseDate(startDate) + "-" + DateUtils.formatChineseDate(Date())
        // A null bean leaves the totals and labels unchanged. Null records leave visibility
        // unchanged, while an empty list switches to the no-data view.
        viewModel.trendDaysLiveData.observe(viewLifecycleOwner, object : Observer<MovementTrendDaysBean> {
            override fun onChanged(bean: MovementTrendDaysBean?) {
                if (bean != null) {
                    // These cached totals feed share(). skipCount stays 0 until a bean arrives.
                    skipCount = bean.skipNumCount
                    duration = bean.duratioCount
                    calorie = bean.calorieCount
                    heartBeat = bean.heartBeat
                    heartBeatMin = bean.heartBeatMin

                    binding.numberText.setText(NumberFormatter.formatThousands(bean.skipNumCount))
                    binding.timeText.setText(DateUtils.formatHms(bean.duratioCount))
                    binding.heatText.setText(NumberFormatter.formatThousands(bean.calorieCount))
                    // This is shown as "min-max", for example "95-160".
                    binding.bpmText.setText("${bean.heartBeatMin}-${bean.heartBeat}")
                }

                val records = bean?.motionRecords
                if (records != null) {
                    if (records.isEmpty()) {//没有数据
                        binding.noDataView.visibility = View.VISIBLE
                        binding.detailsLayout.visibility = View.GONE
                        binding.timeIntervalText.visibility = View.GONE
                        binding.scrollView.visibility = View.GONE
                    } else {//有数据
                        binding.noDataView.visibility = View.GONE
                        binding.detailsLayout.visibility = View.VISIBLE
                        binding.timeIntervalText.visibility = View.VISIBLE
                        binding.listView.visibility = if (showingList) View.VISIBLE else View.GONE
                        binding.scrollView.visibility = if (showingList) View.GONE else View.VISIBLE


                        // The list is cleared and refilled in place because it is the same
                        // instance given to RecordAdapter. notifyDataSetChanged then redraws from
                        // it.
                        motionRecords?.clear()
                        motionRecords?.addAll(records)
                        binding.listView.adapter?.notifyDataSetChanged()


                        val numberValues =
                            mutableListOf<SkipDataBean>()
                        val timeValues =
                            mutableListOf<SkipDataBean>()
                        val heatValues =
                            mutableListOf<SkipDataBean>()
                        val bpmValues =
                            mutableListOf<SkipDataBean>()

                        // The charts iterate a reversed copy, so the bean's own list and the list
                        // view keep the order as received while the charts get the reversed order.
                        records.reversed().forEach {
                            // The date must have digits at positions 0-3, 5-6 and 8-9. A shorter
                            // string throws StringIndexOutOfBoundsException and non-digits throw
                            // NumberFormatException, which aborts the whole update.
                            val year = it.date.substring(0, 4).toInt()
                            val month = it.date.substring(5, 7).toInt()
                            val day = it.date.substring(8, 10).toInt()
                            numberValues += SkipDataBean(
                                it.skipNum.toString(),
                                it.skipNum,
                                it.date,
                                year,
                                month,
                                day
                            )
                            timeValues += SkipDataBean(
                                it.skipNum.toString(),
                                it.duratio,
                                it.date,
                                year,
                                month,
                                day
                            )
                            heatValues += SkipDataBean(
                                it.skipNum.toString(),
                                it.calorie,
                                it.date,
                                year,
                                month,
                                day
                            )
                            // The heart-rate entry also carries the minimum so the range chart can
                            // draw min to max.
                            bpmValues += SkipDataBean(
                                it.skipNum.toString(),
                                it.heartBeat,
                                it.date,
                                year,
                                month,
                                day,
                                it.heartBeatMin
                            )
                        }
                        binding.numberTrendTable.setData(numberValues, true, 0)
                        binding.timeTrendTable.setData(timeValues, true, 1)
                        binding.heatHistogram.setHistogramData(heatValues, true)
                        binding.bpmHistogram.setData(bpmValues, true)
                    }
                }
            }
        })
        val views = arrayOf(
            binding.level1Text,
            binding.level2Text,
            binding.level3Text,
            binding.level4Text,
            binding.level5Text
        )
        viewModel.ratioHeartLiveData.observe(
            viewLifecycleOwner,
            RatioHeartObserver(
                this,
                views
            )
        )
        // The adapter is set up after both observers are attached and before the requests go out.
        initRecyclerView()
        //刷新趋势接口数据
        viewModel.requestTrendDays(
            UserSession.getInstance().getUserId(mContext).toString(),
            UserSession.getInstance().getUserType(mContext),
            DateUtils.formatDate(startDate),
            DateUtils.formatDate(Date(System.currentTimeMillis()))
        )

        viewModel.requestRatioHeart(
            UserSession.getInstance().getUserId(mContext).toString(),
            UserSession.getInstance().getUserType(mContext),
            DateUtils.formatDate(startDate)
        )

        binding.shareButton.setMoveOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Routed through ClickHandler so the empty-data check in share() applies to this
                // button too.
                binding.click?.share()
            }

        })

    }

    /**
     * 切换列表与图表的显示
     */
    fun showList(isShowList: Boolean) {
        Log.e(className, "切换的类型为是否展示列表 = $isShowList")
        showingList = isShowList

        // In the no-data state, list and charts both stay hidden whichever mode is asked for.
        if (binding.noDataView.visibility == View.VISIBLE) {
            return
        }

        if (isShowList) {
            binding.listView.visibility = View.VISIBLE
            binding.scrollView.visibility = View.GONE
        } else {
            binding.listView.visibility = View.GONE
            binding.scrollView.visibility = View.VISIBLE
        }
    }

    fun unregisterBroadcastReceiver() {
        // The !! throws if registerBroadcastReceiver never ran.
        localBroadcastManager.unregisterReceiver(localReceiver!!)
    }

    override fun onResume() {
        super.onResume()
        // Max-value sliding is turned off on every resume. The "skipDate" broadcast turns it back
        // on before reloading.
        binding.numberTrendTable.setMaxValueIndexSlide(false)
        binding.numberTrendTable.scrollToMaxValue()
        binding.bpmHistogram.setMaxValueIndexSlide(false)
        binding.bpmHistogram.scrollToMaxValue()
        binding.heatHistogram.setMaxValueIndexSlide(false)
        binding.heatHistogram.refreshHistogram()
        binding.timeTrendTable.setMaxValueIndexSlide(false)
        binding.timeTrendTable.scrollToMaxValue()
        binding.circleChart.startSweepAnimation()
    }

    inner class ClickHandler {
        fun scrollToBpm() {
            // top is relative to the section's parent, and the scroll takes 500 ms.
            val top = binding.bpmLayout.top
            binding.scrollView.fling(0)
            binding.scrollView.smoothScrollTo(0, top, 500)
        }

        fun scrollToHeat() {
            val top = binding.heatLayout.top
            binding.scrollView.fling(0)
            binding.scrollView.smoothScrollTo(0, top, 500)
        }

        fun scrollToNumber() {
            val top = binding.numberLayout.top
            binding.scrollView.fling(0)
            binding.scrollView.smoothScrollTo(0, top, 500)
        }

        fun scrollToTime() {
            val top = binding.timeLayout.top
            binding.scrollView.fling(0)
            binding.scrollView.smoothScrollTo(0, top, 500)
        }

        fun openDetails() {
            ARouter.getInstance().build("/skip/RecordDetailsActivity").navigation()
        }

        fun selectItem0() {
            binding.circleChart.setItemSelected(0)
        }

        fun selectItem1() {
            binding.circleChart.setItemSelected(1)
        }

        fun selectItem2() {
            binding.circleChart.setItemSelected(2)
        }

        fun selectItem3() {
            binding.circleChart.setItemSelected(3)
        }

        fun selectItem4() {
            binding.circleChart.setItemSelected(4)
        }

        fun share() {
            // A zero skip count is treated as no data, which covers both an empty week and data
            // that has not loaded yet.
            if (skipCount == 0) {
                ToastUtils.show("没有数据可供分享！")
                return
            }

            SkipShareDialogFragment.newInstance(
                skipCount, duration, calorie,
                "${DateUtils.formatSlashDate(startDate)}-${DateUtils.formatSlashDate(Date())}",
                heartBeat,
                heartBeatMin
            ).show(
                childFragmentManager,
                "SkipShareDialogFragment"
            )
        }
    }

    inner class LocalBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Only the "skipDate" action reloads. The trend request uses the same start date as
            // the first load.
            if ("skipDate" == intent?.action) {
                //不禁止滑动
                binding.numberTrendTable.setMaxValueIndexSlide(true)
                binding.bpmHistogram.setMaxValueIndexSlide(true)
                binding.heatHistogram.setMaxValueIndexSlide(true)
                binding.timeTrendTable.setMaxValueIndexSlide(true)

                viewModel.requestTrendDays(
                    UserSession.getInstance().getUserId(mContext).toString(),
                    UserSession.getInstance().getUserType(mContext),
                    DateUtils.formatDate(startDate),
                    DateUtils.formatDate(Date(System.currentTimeMillis()))
                )

                //延迟调用
                binding.circleChart.postDelayed(object : Runnable {
                    override fun run() {
                        viewModel.requestRatioHeart(
                            UserSession.getInstance().getUserId(mContext).toString(),
                            UserSession.getInstance().getUserType(mContext),
                            DateUtils.formatDate(startDate)
                        )
                    }
                }, 1000)

            }
        }
    }


    /**
     * This is a private nested class rather than an inner one, so it reaches the fragment only
     * through the explicit reference.
     */
    private class RatioHeartObserver(
        private val fragment: RecordWeekFragment,
        private val views: Array<TextView>
    ) : Observer<RatioHeartBean> {
        override fun onChanged(bean: RatioHeartBean?) {

            if (bean != null) {
                var selectValue = 0F
                var selectIndex = 0


                val datas = mutableListOf<PieData>()
                datas.add(
                    PieData(
                        "暖身区", "极低强度", "非常轻松的配速,可以帮助运动前的热身以及运动后的恢复", bean.level1, "#F5F3B8",
                        "#00000000", false
                    )
                )
                datas.add(
                    PieData(
                        "燃脂区", "低强度", "舒适且可以聊天的配速,是燃脂比例较高的心率区间", bean.level2,
                        "#EFD072", "#00000000", false
                    )
                )
                datas.add(
                    PieData(
                        "有氧耐力区", "中等强度",
                        "提高中等强度训练能力以及效率,是有助于体能训练的最佳训练强度", bean.level3,
                        "#F19C38", "#00000000", false
                    )
                )
                datas.add(
                    PieData(
                        "马拉松配速区",
                        "高强度",
                        "马拉松建议心率区间,提高接受高强度与高速度运动的能力",
                        bean.level4,
                        "#C57A46",
                        "#00000000",
                        false
                    )
                )
                datas.add(
                    PieData(
                        "无氧耐力区", "最大强度",
                        "此区间以无氧代谢为主要能量来源,可以训练耐乳酸能力和最大摄氧量", bean.level5,
                        "#AA643C", "#00000000", false
                    )
                )

                fragment.binding.circleChart.setTotalText("运动强度")
                // When every level is zero, the chart gets an empty list, the labels show "--" and
                // no label is highlighted.
                if (bean.level1 == 0f && bean.level2 == 0f && bean.level3 == 0f && bean.level4 == 0f && bean.level5 == 0f) {
                    datas.clear()
                    for (i in views.indices) {
                        views[i].text = String.format(
                            fragment.resources.getStringArray(R.array.fitness_areas)[i],
                            "--"
                        )
                    }
                } else {
                    for (i in views.indices) {
                        // The fitness_areas string array, views and datas are matched by index, so
                        // the array needs at least five entries.
                        var areaTip: String = String.format(
                            fragment.resources.getStringArray(R.array.fitness_areas)[i],
                            datas[i].value.toInt()
                        )

                        // For a zero level, the last two characters of the formatted label are
                        // swapped for blank padding. The label must therefore be at least two
                        // characters long.
                        if (datas[i].value.toInt() == 0) {
                            areaTip = areaTip.replaceRange(
                                areaTip.length - 2,
                                areaTip.length,
                                "　   "
                            ).toString()
                        }

                        views[i].text = areaTip
                    }

                    // The >= comparison lets later equal values win. For example, levels 10, 30,
                    // 30, 5, 0 select index 2. This branch is reached only when some level is
                    // non-zero.
                    datas.forEachIndexed { index, data ->
                        if (data.value >= selectValue) {
                            selectValue = data.value
                            selectIndex = index
                        }
                    }
                    // The selected slice and the highlighted label always point at the same index.
                    datas[selectIndex].isSelected = true
                    fragment.highlightLevel(views, selectIndex)
                }
                fragment.binding.circleChart.setPieDataList(datas)
                fragment.binding.circleChart.setOnSpecialTypeClickListener(object :
                    CircleChartView.OnSpecialTypeClickListener {
                    // A tap on a slice moves the label highlight to the same index.
                    override fun onItemSelected(index: Int, type: String) {
                        LogUtils.d("index is $index")
                        fragment.binding.circleChart.invalidate()
                        fragment.highlightLevel(views, index)
                    }
                })
            }

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unregisterBroadcastReceiver()
    }
}
