/*
 * Shows one day of jump-rope data: totals, four trend charts, a record list and a heart-rate
 * intensity ring chart with five level labels. onCreateView binds the layout, installs
 * ClickHandler and calls setupChartListeners. That method hooks observers to the view model's
 * trend and heart-ratio LiveData, requests both for today's date and registers a local receiver.
 * The trend observer stores totals in fields that ClickHandler.share reads later, and refills
 * motionRecords, the list the RecyclerView adapter holds. A "skipDate" broadcast re-requests both
 * data sets, and onDestroyView unregisters the receiver that setupChartListeners registered.
 */
package com.sl.module_bleskip.fragment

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
import com.sl.module_bleskip.databinding.FragmentRecordTodayBinding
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

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable

import java.util.ArrayList
import java.util.Date
import java.util.concurrent.TimeUnit


class RecordTodayFragment : BaseFragment() {
    /**
     * Totals cached from the latest trend response so that share can pass them on; a skipCount of
     * 0 makes share show a toast instead of the dialog.
     */
    private var skipCount: Int = 0
    private var duration: Int = 0
    private var calorie: Int = 0
    /**
     * Heart-rate bounds are kept as strings and stay "0" until the first trend response arrives.
     */
    private var heartBeat: String = "0"
    private var heartBeatMin: String = "0"
    /**
     * Subscription that drives the countdown for the list-scroll hint animation; it disposes
     * itself when the countdown reaches zero.
     */
    private var timer: Disposable? = null
    /**
     * Both are assigned in registerLocalReceiver, so unregisterLocalReceiver may only run after
     * that.
     */
    private lateinit var broadcastManager: LocalBroadcastManager
    private lateinit var receiver: LocalBroadcastReceiver
    private val viewModel: SkipHistoryViewModel by viewModels()
    /**
     * This same list instance is handed to RecordAdapter, so new data is cleared and added into it
     * rather than assigning a new list.
     */
    private var motionRecords = mutableListOf<MotionRecord>()
    /**
     * Remembered so that data arriving later applies the mode last chosen in toggleListView.
     */
    private var showingList = false
    private lateinit var binding: FragmentRecordTodayBinding

    /**
     * Wires the chart layout hooks, both observers, the list and the share button, then fires the
     * initial requests; it needs binding assigned first.
     */
    fun setupChartListeners() {
        // Each listener stays registered and re-runs the chart's positioning on every global
        // layout pass, not only the first.
        binding.stbNumber.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.stbNumber.scrollToMaxValue()
            }
        })

        binding.stbTime.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.stbTime.scrollToMaxValue()
            }
        })

        binding.stbHeat.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.stbHeat.refreshHistogram()
            }
        })

        binding.stbBpm.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.stbBpm.scrollToMaxValue()
            }
        })

        // The header shows today's date, matching the single-day range requested below.
        binding.tvTimeInterval.text = DateUtils.formatChineseDate(Date())

        viewModel.trendDaysLiveData.observe(viewLifecycleOwner, object : Observer<MovementTrendDaysBean> {
            override fun onChanged(movementTrendDaysBean: MovementTrendDaysBean?) {
                // A null bean leaves the cached totals and text unchanged.
                movementTrendDaysBean?.apply {
                    skipCount = skipNumCount
                    duration = duratioCount
                    calorie = calorieCount
                    this@RecordTodayFragment.heartBeat = heartBeat
                    this@RecordTodayFragment.heartBeatMin = heartBeatMin

                    binding.tvNumber.text = NumberFormatter.formatter.formatThousands(skipNumCount)
                    binding.tvTime.text = DateUtils.formatHms(duratioCount)
                    binding.tvHeat.text = NumberFormatter.formatter.formatThousands(calorieCount)
                    // Shows the heart-rate range as minimum then maximum, e.g. 80 and 150 give
                    // "80-150".
                    binding.tvBpm.text = "$heartBeatMin" + "-" + "$heartBeat"

                }
                // A null record list leaves visibility as it was; an empty list shows noData,
                // which toggleListView then checks to ignore list/chart switches.
                movementTrendDaysBean?.motionRecords?.apply {
                    if (isEmpty()) {
                        binding.noData.visibility = View.VISIBLE
                        binding.clDetails.visibility = View.GONE
                        binding.tvTimeInterval.visibility = View.GONE
                        binding.scrollView.visibility = View.GONE
                    } else {
                        binding.noData.visibility = View.GONE
                        binding.clDetails.visibility = View.VISIBLE
                        binding.tvTimeInterval.visibility = View.VISIBLE
                        // The list or the chart scroll view is shown according to the last
                        // toggleListView choice.
                        binding.rvList.visibility = if (showingList) View.VISIBLE else View.GONE
                        binding.scrollView.visibility = if (showingList) View.GONE else View.VISIBLE
                        motionRecords.clear()
                        motionRecords.addAll(this)
                        binding.rvList.adapter?.notifyDataSetChanged()
                        // With more than 7 records a looping hint animation plays and a one-second
                        // interval starts; ticks 0, 1, 2, 3 map to 3, 2, 1, 0, so the animation is
                        // cancelled at the fourth tick, about three seconds in.
                        if (motionRecords.size > 7) {
                            binding.lottieAnimationView.visibility = View.VISIBLE
                            binding.lottieAnimationView.setImageAssetsFolder("images")
                            binding.lottieAnimationView.setAnimation("slide2.json")
                            binding.lottieAnimationView.loop(true)
                            binding.lottieAnimationView.playAnimation()
                            // The initial delay of 0 makes the first tick (remaining 3) arrive at
                            // once.
                            timer = Observable.interval(0, 1, TimeUnit.SECONDS)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .map(CountdownMapper.instance)
                                    .subscribe(object : Consumer<Long> {
                                        override fun accept(remaining: Long?) {
                                            if (remaining == 0L) {
                                                binding.lottieAnimationView.cancelAnimation()
                                                binding.lottieAnimationView.visibility = View.GONE
                                                timer?.dispose()
                                            }
                                        }
                                    })
                        }
                        val numList = ArrayList<SkipDataBean>()
                        val timeList = ArrayList<SkipDataBean>()
                        val heatList = ArrayList<SkipDataBean>()
                        val bpmList = ArrayList<SkipDataBean>()
                        // Records are walked in reverse list order, and each record adds exactly
                        // one entry to each of the four chart lists.
                        for (item in reversed()) {
                            // The date is cut by fixed positions (year from characters 0–3, month
                            // from 5–6, day from 8–9), so it must be at least 10 characters with
                            // digits there, or substring or toInt throws.
                            val year = item.date.substring(0, 4).toInt()
                            val month = item.date.substring(5, 7).toInt()
                            val day = item.date.substring(8, 10).toInt()
                            // Every entry carries the skip count as its label; the second value
                            // differs per chart: skips, duration, calories, or maximum heart rate
                            // plus the minimum.
                            numList.add(SkipDataBean(item.skipNum.toString(), item.skipNum, item.date, year, month, day))
                            timeList.add(SkipDataBean(item.skipNum.toString(), item.duratio, item.date, year, month, day))
                            heatList.add(SkipDataBean(item.skipNum.toString(), item.calorie, item.date, year, month, day))
                            bpmList.add(SkipDataBean(item.skipNum.toString(), item.heartBeat, item.date, year, month, day, item.heartBeatMin))
                        }

                        binding.stbNumber.setData(numList, false, 0)
                        binding.stbTime.setData(timeList, false, 1)
                        binding.stbHeat.setHistogramData(heatList, false)
                        binding.stbBpm.setData(bpmList, false)

                    }
                }
            }
        })

        /**
         * 订阅运动强度比例数据
         */
        val views = arrayOf(binding.tvLevel1, binding.tvLevel2, binding.tvLevel3, binding.tvLevel4, binding.tvLevel5)
        // The observer gets the fragment and the five labels, whose order must match the
        // level1..level5 slices it builds.
        viewModel.ratioHeartLiveData.observe(viewLifecycleOwner, RatioHeartObserver(this, views))
        // Must run before any trend data arrives, since the observer notifies rvList's adapter.
        setupRecyclerView()

        /**
         * 请求运动趋势数据
         */
        viewModel.requestTrendDays(
                UserSession.getInstance().getUserId(mContext).toString(),
                UserSession.getInstance().getUserType(mContext),
                DateUtils.formatDate(Date(System.currentTimeMillis())),
                DateUtils.formatDate(Date(System.currentTimeMillis()))
        )
        viewModel.requestRatioHeart(
                UserSession.getInstance().getUserId(mContext).toString(),
                UserSession.getInstance().getUserType(mContext),
                DateUtils.formatDate(Date(System.currentTimeMillis()))
        )

        // Pairs with the unregister in onDestroyView; each new view registers a fresh receiver
        // into the lateinit fields.
        registerLocalReceiver()
        /**
         * 分享点击事件
         */
        binding.ivShare.setMoveOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                binding.click?.share()
            }
        })

    }


    /**
     * 初始化定个RecyclerView
     */
    private fun setupRecyclerView() {
        // The adapter shares motionRecords, which is why the trend observer only needs
        // notifyDataSetChanged.
        binding.rvList.layoutManager = LinearLayoutManager(mContext)
        binding.rvList.addItemDecoration(SpaceItemDecoration(resources.getDimensionPixelOffset(R.dimen.dp_8)))
        binding.rvList.adapter = RecordAdapter(false, motionRecords)
    }


    /**
     * The choice is stored even when noData is visible, so the next non-empty response applies it.
     */
    fun toggleListView(isShowList: Boolean) {
        Log.e(className, "切换的类型为是否展示列表 = $isShowList")
        showingList = isShowList
        if (binding.noData.visibility == View.VISIBLE) {
            return
        }
        if (isShowList) {
            binding.rvList.visibility = View.VISIBLE
            binding.scrollView.visibility = View.GONE
        } else {
            binding.rvList.visibility = View.GONE
            binding.scrollView.visibility = View.VISIBLE
        }
    }

    /**
     * Throws if broadcastManager or receiver was never assigned, i.e. if registerLocalReceiver has
     * not run.
     */
    fun unregisterLocalReceiver() {
        broadcastManager.unregisterReceiver(receiver)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // DataBindingUtil.bind returns null for a layout that is not a data binding layout; the !!
        // makes that a crash here.
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_record_today, container, false))!!
        // Set before setupChartListeners so the share listener finds a handler.
        binding.click = ClickHandler()
        setupChartListeners()
        return binding.root
    }


    /**
     * 倒计时映射器
     */
    private class CountdownMapper private constructor() : Function<Long, Long> {
        /**
         * Maps the interval tick t to 3 - t, e.g. t = 1 gives 2; past t = 3 it would go negative,
         * but the subscriber disposes at 0.
         */
        override fun apply(t: Long): Long {
            return 3 - t // 倒计时 3-2-1-0,为 0 时取消动画
        }

        companion object {
            /**
             * One stateless instance is reused for every countdown.
             */
            val instance = CountdownMapper()
        }
    }

    /**
     * 运动强度比例数据观察者
     *
     * @property fragment
     * @property views
     */
    class RatioHeartObserver(val fragment: RecordTodayFragment, val views: Array<TextView>) : Observer<RatioHeartBean> {
        /**
         * Builds five slices in fixed order level1..level5; index i lines up with views[i] and
         * entry i of the fitness_areas string array.
         */
        override fun onChanged(bean: RatioHeartBean?) {
            bean?.apply {
                val pieData = ArrayList<PieData>()
                pieData.add(PieData("暖身区", "极低强度", "非常轻松的配速,可以帮助运动前的热身以及运动后的恢复", level1, "#F5F3B8", "#00000000", false))
                pieData.add(PieData("燃脂区", "低强度", "舒适且可以聊天的配速,是燃脂比例较高的心率区间", level2, "#EFD072", "#00000000", false))
                pieData.add(PieData("有氧耐力区", "中等强度", "提高中等强度训练能力以及效率,是有助于体能训练的最佳训练强度", level3, "#F19C38", "#00000000", false))
                pieData.add(PieData("马拉松配速区", "高强度", "马拉松建议心率区间,提高接受高强度与高速度运动的能力", level4, "#C57A46", "#00000000", false))
                pieData.add(PieData("无氧耐力区", "最大强度", "此区间以无氧代谢为主要能量来源,可以训练耐乳酸能力和最大摄氧量", level5, "#AA643C", "#00000000", false))
                fragment.binding.ccView.setTotalText("运动强度")
                // Labels and a selected slice are shown only if at least one level is non-zero.
                if (level1 != 0f || level2 != 0f || level3 != 0f || level4 != 0f || level5 != 0f) {
                    for (i in views.indices) {
                        // The level is truncated to an integer before formatting, e.g. 37.8 is
                        // shown as 37.
                        var result = String.format(fragment.resources.getStringArray(R.array.fitness_areas)[i], pieData[i].value.toInt())
                        if (pieData[i].value.toInt() == 0) {
                             // A level that truncates to 0, such as 0.4, has the last two
                             // characters of its text replaced with one full-width space and three
                             // spaces.
                             result = result.replaceRange(result.length - 2, result.length, "\u3000   ") // 使用全角空格替换后两个字符
                        }
                        views[i].text = result
                    }
                    var max = 0f
                    var maxIndex = 0
                    // Using >= lets a later slice win ties, e.g. five equal levels select index 4.
                    for (i in pieData.indices) {
                        if (pieData[i].value >= max) {
                            max = pieData[i].value
                            maxIndex = i
                        }
                    }
                    pieData[maxIndex].isSelected = true
                    fragment.highlightLevel(views, maxIndex)
                }else{
                    // With all levels zero, every label gets "--" and the chart receives an empty
                    // slice list.
                    for (i in views.indices) {
                        views[i].text = String.format(fragment.resources.getStringArray(R.array.fitness_areas)[i], "--")
                    }
                    pieData.clear()
                }
                fragment.binding.ccView.setPieDataList(pieData)
                // A new click listener is installed on each emission, tied to this observer's
                // labels.
                fragment.binding.ccView.setOnSpecialTypeClickListener(PieTypeClickListener(this@RatioHeartObserver))
            }
        }
    }

    /**
     * 环图点击监听事件
     *
     * @property observer
     */
    class PieTypeClickListener(private val observer: RatioHeartObserver) : CircleChartView.OnSpecialTypeClickListener {
        /**
         * Redraws the ring and highlights the label at the tapped index; an index outside 0..4
         * leaves every label unhighlighted.
         */
        override fun onItemSelected(index: Int, type: String) {
            LogUtils.d("index is $index")
            observer.fragment.binding.ccView.invalidate()
            observer.fragment.highlightLevel(observer.views, index)
        }
    }

    /**
     * 点击事件
     */
    inner class ClickHandler {

        /**
         * Each scroll method reads one section's top position, calls fling(0) and smooth-scrolls
         * the scroll view to that top over 500 ms; the four methods differ only in the section
         * view.
         */
        open fun scrollToBpm(){
            val top = binding.clBpm.top
            binding.scrollView.fling(0)
            binding.scrollView.smoothScrollTo(0, top,500)
        }

        open fun scrollToHeat(){
            val top = binding.clHeat.top
            binding.scrollView.fling(0)
            binding.scrollView.smoothScrollTo(0, top,500)
        }

        open fun scrollToNumber(){
            val top = binding.clNumber.top
            binding.scrollView.fling(0)
            binding.scrollView.smoothScrollTo(0, top,500)
        }

        open fun scrollToTime(){
            val top = binding.clTime.top
            binding.scrollView.fling(0)
            binding.scrollView.smoothScrollTo(0, top,500)
        }

        /**
         * Navigates by ARouter route path; no extras are passed.
         */
        open fun openDetails() {
            ARouter.getInstance().build("/skip/RecordDetailsActivity").navigation()
        }

        /**
         * The selectItem methods select ring slices 0 to 4, in the same level order as the labels.
         */
        open fun selectItem0() {
            binding.ccView.setItemSelected(0)
        }

        open fun selectItem1() {
            binding.ccView.setItemSelected(1)
        }

        open fun selectItem2() {
            binding.ccView.setItemSelected(2)
        }

        open fun selectItem3() {
            binding.ccView.setItemSelected(3)
        }

        open fun selectItem4() {
            binding.ccView.setItemSelected(4)
        }


        /**
         * Shares only after a trend response with a non-zero skip count; the dialog gets the
         * cached totals and today's date.
         */
        open fun share() {
            if (skipCount != 0) {
                val dialogFragment = SkipShareDialogFragment.newInstance(skipCount, duration, calorie, DateUtils.formatSlashDate(Date()), heartBeat, heartBeatMin)
                dialogFragment.show(childFragmentManager, "SkipShareDialogFragment")
            } else ToastUtils.showToast("没有数据可供分享！")
        }
    }

    /**
     * 高亮显示级别 最大的级别
     *
     * @param views
     * @param maxIndex
     */
    private fun highlightLevel(views: Array<TextView>, maxIndex: Int) {
        // Exactly one label, the one at maxIndex, gets the highlight; all the others are
        // unhighlighted.
        for (i in views.indices) {
            if (i == maxIndex) {
                ViewAnimations.highlight(views[i])
            } else {
                ViewAnimations.unhighlight(views[i])
            }
        }
    }

    private fun registerLocalReceiver() {

        broadcastManager = LocalBroadcastManager.getInstance(mContext)
        val intentFilter = IntentFilter()
        // Only the "skipDate" action reaches this receiver.
        intentFilter.addAction("skipDate")

        receiver = LocalBroadcastReceiver()
        broadcastManager.registerReceiver(receiver, intentFilter)
    }

    inner class LocalBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Turns max-value sliding on for all four charts and then re-requests today's trend.
            if ("skipDate" == intent?.action) {
                binding.stbNumber.setMaxValueIndexSlide(true)
                binding.stbBpm.setMaxValueIndexSlide(true)
                binding.stbHeat.setMaxValueIndexSlide(true)
                binding.stbTime.setMaxValueIndexSlide(true)
                viewModel.requestTrendDays(
                        UserSession.getInstance().getUserId(mContext).toString(),
                        UserSession.getInstance().getUserType(mContext),
                        DateUtils.formatDate(Date(System.currentTimeMillis())),
                        DateUtils.formatDate(Date(System.currentTimeMillis()))
                )
                // The ratio request is delayed by 1000 ms through the ring view's handler, so it
                // follows the trend request.
                binding.ccView.postDelayed(object :Runnable{
                    override fun run() {
                        viewModel.requestRatioHeart(
                                UserSession.getInstance().getUserId(mContext).toString(),
                                UserSession.getInstance().getUserType(mContext),
                                DateUtils.formatDate(Date(System.currentTimeMillis()))
                        )
                    }

                },1000)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Balances the registration done in setupChartListeners for this view.
        unregisterLocalReceiver()
    }

    override fun onResume() {
        super.onResume()
        // Each chart has max-value sliding turned off before it is repositioned, undoing what the
        // skipDate receiver turns on.
        binding.stbNumber.setMaxValueIndexSlide(false)
        binding.stbNumber.scrollToMaxValue()

        binding.stbBpm.setMaxValueIndexSlide(false)
        binding.stbBpm.scrollToMaxValue()

        binding.stbHeat.setMaxValueIndexSlide(false)
        binding.stbHeat.refreshHistogram()

        binding.stbTime.setMaxValueIndexSlide(false)
        binding.stbTime.scrollToMaxValue()

        // The ring chart's sweep animation restarts on every resume.
        binding.ccView.startSweepAnimation()
    }

}
