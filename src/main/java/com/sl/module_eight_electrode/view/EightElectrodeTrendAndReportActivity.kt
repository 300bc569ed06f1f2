/*
 * Shows one member's body-composition trend chart and a summary of progress toward a target weight
 * and a body-fat range, and opens a report screen. initView binds the layout, attaches
 * IndexSelectionHandler, subscribes to the view model's reportData, reads the member id and unit
 * from preferences and the goal values from the intent, fills the summary, and then requests trend
 * data for that member. When data arrives, the observer keeps the bean, draws the weight chart and
 * enables the report button if any record has a body-fat reading. Tapping an index uses trendType
 * to move the highlight and redraws the chart with that index's field key.
 */
package com.sl.module_eight_electrode.view

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable
import com.sl.module_eight_electrode.R
import com.sl.module_eight_electrode.bean.EightElectrodeTrendAndReportBean
import com.sl.module_eight_electrode.databinding.ModuleEightActivityTrendAndReportBinding
import com.sl.module_eight_electrode.viewModel.EightElectrodeTrendAndReportViewModel
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.baseKt.BaseActivity
import com.dralerex.drasalor.android.lib_common.baseKt.TitleClickHandler
import com.dralerex.drasalor.android.lib_common.http.RequestContext
import com.dralerex.drasalor.android.lib_common.utils.SpUtils

@Route(path = "/eightElectrode/EightElectrodeTrendAndReportActivity")
class EightElectrodeTrendAndReportActivity: BaseActivity() {
    /**
     * Assigned first in initView, so the observer, refreshSummaryViews and the click handlers can
     * all rely on it being set.
     */
    private lateinit var binding: ModuleEightActivityTrendAndReportBinding
    /**
     * Set in getViewModels; observeTrendData and the fetch in initView read it, so it must be
     * assigned before initView runs.
     */
    private lateinit var trendAndReportViewModel: EightElectrodeTrendAndReportViewModel
    /**
     * Stays null until a response with at least one trend record arrives. While it is null, index
     * taps only change the highlight and openTrendReport stores an empty date range.
     */
    internal var trendAndReportBean: EightElectrodeTrendAndReportBean? = null
    /**
     * Read from the shared preferences in initView; 0 is the fallback when no member id is stored.
     */
    private var memberId: Int = 0
    /**
     * Holds the selected index, 0 to 7 in the code below. It starts at 0, which matches the weight
     * chart the observer draws first. Each select method passes the old value to dimIndexIcon
     * before it overwrites it.
     */
    private var trendType = 0//表格展示类型 0点击的corner为体重、1点击的corner为体脂率、2点击的corner为基础代谢率、3点击的corner为肌肉重量、4点击的corner为脂肪量、5点击的corner为蛋白质
    /**
     * Only the value 0 takes the "not yet reached" branch in refreshSummaryViews. Any other value
     * shows the goal as completed.
     */
    private var hadDone = 0//是否达到目标 0否 其他是
    /**
     * In refreshSummaryViews, exactly 0 means not measured. Any other value is compared with the
     * inclusive range fatPercentageMin..fatPercentageMax.
     */
    private var fatPercentage = 0F
    private var fatPercentageMin = 0F
    private var fatPercentageMax = 0F
    /**
     * Stored as a string and converted with toInt wherever it is used. 0 and 1 select their own
     * unit, and any other number falls through to the third unit.
     */
    private var deviceUnit = "0"//**设备单位 kg：0 lb：1 斤：2** 默认是kg
    /**
     * "-1" means no target is set. It is the default when the intent has no extra, and
     * refreshSummaryViews compares against that exact string.
     */
    private var targetWeight = "-1"
    /**
     * A signed weight difference in kilograms. A leading "-" means weight to lose; otherwise the
     * value is weight to gain.
     */
    private var suggest = ""

    override fun initView(savedInstanceState: Bundle?) {
        binding = DataBindingUtil.setContentView (this@EightElectrodeTrendAndReportActivity, R.layout.module_eight_activity_trend_and_report)
        // The handler is an inner class, so its select methods read and write this activity's
        // trendType and trendAndReportBean directly.
        binding.click = IndexSelectionHandler()
        // Subscribes before the fetch at the end of initView, so the first response is delivered
        // to this observer.
        observeTrendData()
        val sp = SpUtils(mContext, "eightElectrodeUsersInfoSP")
        // Read before the request map is built, because the request sends this id as mqttUserId.
        memberId = sp.getInt("eightElectrodeCurrentDUserMemberId", 0)
        deviceUnit = sp.getString("eightElectrodeCurrentDeviceUnit", "0")
        //接收首页传过来的目标体重、体脂率等参数
        targetWeight = intent.getStringExtra("targetWeight") ?: "-1"
        suggest = intent.getStringExtra("suggest").toString()
        hadDone = intent.getIntExtra("hadDone", 0)
        fatPercentage = intent.getFloatExtra("fatPercentage", 0F)
        fatPercentageMin = intent.getFloatExtra("fatPercentageMin", 0F)
        fatPercentageMax = intent.getFloatExtra("fatPercentageMax", 0F)
        LogUtils.d("趋势页面接收的首页参数：targetWeight:$targetWeight suggest:$suggest hadDone:$hadDone fatPercentage:$fatPercentage fatPercentageMin:$fatPercentageMin fatPercentageMax:$fatPercentageMax")
        // Runs after every intent extra has been read; it only formats those values and does not
        // wait for the network response.
        refreshSummaryViews()
        //获取趋势图表数据
        val jsonObject: MutableMap<String, String> = HashMap(1)
        // The request body carries only the member id, as a string.
        jsonObject["mqttUserId"] = memberId.toString()
        val headers = RequestContext.getInstance().getHeaders(mContext)
        // The result is delivered through reportData to the observer set up in observeTrendData;
        // this call returns no data itself.
        trendAndReportViewModel.fetchTrendAndReport(headers, jsonObject)
    }

    override fun getViewModels(): List<ViewModel>? {
        // Scoped to this activity, so the view model survives configuration changes. Its LiveData
        // is then observed with this activity as the lifecycle owner.
        trendAndReportViewModel = ViewModelProvider(this).get(EightElectrodeTrendAndReportViewModel::class.java)
        return listOf(trendAndReportViewModel)
    }

    /**
     * 趋势表格及报告数据返回
     */
    private fun observeTrendData() {
        // A null bean or an empty trend list changes nothing: the bean stays as before and the
        // report button keeps its current state.
        trendAndReportViewModel.reportData.observe(this@EightElectrodeTrendAndReportActivity) { bean ->
            if (bean != null) {
                LogUtils.d("dev", "八电极秤，查询体重趋势---$bean")
                // The list is passed straight to the chart, so the chart draws the records in the
                // order they arrive.
                val rawList = bean.trend
                if (rawList.isNotEmpty()) {
                    // Stored only when there are records, so a later empty response does not
                    // replace an earlier non-empty one.
                    trendAndReportBean = bean
                    //单位（0：Kg，1：Lb，2：斤）
                    val targetUnit = if (deviceUnit.toInt() == 0) 0 else if (deviceUnit.toInt() == 1) 1 else 2
                    // This draws the chart on load even for a single record, as the index
                    // handlers also do when they redraw.
                    binding.trendTable.setData(rawList, targetUnit, targetWeight, "weight")
                    binding.trendTable.invalidate()
                    //有脂肪率记录时支持生成报告
                    var canCreateReport = false
                    // A fatPercentage above -1 counts as a fat reading. One such record is enough
                    // to enable the button. For example, if every record holds -1, the button
                    // stays disabled.
                    for (index in bean.trend.indices) {
                        if (bean.trend[index].fatPercentage > -1F) {
                            canCreateReport = true
                            break
                        }
                    }
                    // The cast below requires the button's background to be a
                    // QMUIRoundButtonDrawable. The stroke color is set to match the fill color in
                    // both states.
                    if (canCreateReport) {
                        binding.createReportButton.isEnabled = true
                        binding.createReportButton.setBackgroundColor(resources.getColor(R.color.color_83D8AF))
                        (binding.createReportButton.background as QMUIRoundButtonDrawable).setStroke(1, resources.getColor(R.color.color_83D8AF))
                    } else {
                        binding.createReportButton.isEnabled = false
                        binding.createReportButton.setBackgroundColor(resources.getColor(R.color.color_999999))
                        (binding.createReportButton.background as QMUIRoundButtonDrawable).setStroke(1, resources.getColor(R.color.color_999999))
                    }
                }
            }
        }
    }

    /**
     * 将点击指标的指标logo及下方的选中状态图标复原
     * @param position 指标
     */
    private fun dimIndexIcon (position: Int) {
        // Undoes what the select methods do for the index given. A position outside 0 to 7 changes
        // nothing.
        when (position) {
            0 -> {
                binding.indexWeightLine.visibility = View.INVISIBLE
                binding.indexWeight.alpha = 0.6F
                shrinkIndexIcon(binding.indexWeight)
            }
            1 -> {
                binding.indexBfrLine.visibility = View.INVISIBLE
                binding.indexBfr.alpha = 0.6F
                shrinkIndexIcon(binding.indexBfr)
            }
            2 -> {
                binding.indexBmrLine.visibility = View.INVISIBLE
                binding.indexBmr.alpha = 0.6F
                shrinkIndexIcon(binding.indexBmr)
            }
            3 -> {
                binding.indexMuscleLine.visibility = View.INVISIBLE
                binding.indexMuscle.alpha = 0.6F
                shrinkIndexIcon(binding.indexMuscle)
            }
            4 -> {
                binding.indexAxungiaLine.visibility = View.INVISIBLE
                binding.indexAxungia.alpha = 0.6F
                shrinkIndexIcon(binding.indexAxungia)
            }
            5 -> {
                binding.indexProteinLine.visibility = View.INVISIBLE
                binding.indexProtein.alpha = 0.6F
                shrinkIndexIcon(binding.indexProtein)
            }
            6 -> {
                binding.indexBoneLine.visibility = View.INVISIBLE
                binding.indexBone.alpha = 0.6F
                shrinkIndexIcon(binding.indexBone)
            }
            7 -> {
                binding.indexWaterLine.visibility = View.INVISIBLE
                binding.indexWater.alpha = 0.6F
                shrinkIndexIcon(binding.indexWater)
            }
        }
    }

    /**
     * 将点击指标的指标logo缩小
     * @param view 指标logo
     */
    private fun shrinkIndexIcon (view: View) {
        // Resizes the view by reassigning its layout params. Assigning them back is what makes the
        // view lay itself out again; changing the fields alone would not.
        val layoutParams = view.layoutParams
        layoutParams.width = resources.getDimensionPixelOffset(R.dimen.dp_22)
        layoutParams.height = resources.getDimensionPixelOffset(R.dimen.dp_22)
        view.layoutParams = layoutParams
    }

    /**
     * 将点击指标的指标logo放大
     * @param view 指标logo
     */
    private fun enlargeIndexIcon (view: View) {
        // The selected size is larger than the one shrinkIndexIcon sets, so only the highlighted
        // index icon stands out.
        val layoutParams = view.layoutParams
        layoutParams.width = resources.getDimensionPixelOffset(R.dimen.dp_27)
        layoutParams.height = resources.getDimensionPixelOffset(R.dimen.dp_27)
        view.layoutParams = layoutParams
    }

    /**
     * 刷新目标体重值，体脂率值，以及这些值差目标值还需多少
     */
    private fun refreshSummaryViews() {
        //目标体重
        if (hadDone == 0) {
            // This compares strings, so only the exact text "-1" counts as "not set". A value such
            // as "-1.0" would be parsed as a number instead.
            if (targetWeight == "-1") {
                binding.trendWeightValue.text = "--"
                binding.trendWeightUnit.visibility = View.INVISIBLE
                binding.needWeightUnit.visibility = View.INVISIBLE
                binding.needWeightValue.visibility = View.INVISIBLE
                binding.txtNeedWeight.text = "未设置"
            } else {
                //体重
                if (deviceUnit.toInt() == 0) {
                    binding.trendWeightUnit.text = "kg"
                    // For kg the stored value is shown as is, formatted to two decimals.
                    binding.trendWeightValue.text = String.format("%.2f", targetWeight.toFloat())
                } else if (deviceUnit.toInt() == 1) {
                    binding.trendWeightUnit.text = "lb"
                    // The target in kg is multiplied by 2.2046 for lb. For example, "60" becomes
                    // 132.276, which is shown as 132.28.
                    binding.trendWeightValue.text = String.format("%.2f", (targetWeight.toFloat() * 2.2046F))
                } else {
                    binding.trendWeightUnit.text = "斤"
                    binding.trendWeightValue.text = String.format("%.2f", (targetWeight.toFloat() * 2))
                }
                // The sign of suggest picks the message and the color. A negative value means
                // weight to lose; anything else means weight to gain, including "0".
                if (suggest.startsWith("-")) {
                    // The leading "-" is removed so the amount is shown as positive. For example,
                    // "-3.5" with lb selected becomes 3.5 × 2.2046 = 7.7161, shown as 7.72.
                    var kg = suggest.substring(1).toFloat()
                    //还需减重的体重值
                    if (deviceUnit.toInt() == 0) {
                        binding.needWeightUnit.text = "kg"
                    } else if (deviceUnit.toInt() == 1) {
                        binding.needWeightUnit.text = "lb"
                        kg *= 2.2046F
                    } else {
                        binding.needWeightUnit.text = "斤"
                        kg *= 2F
                    }
                    binding.needWeightValue.text = String.format("%.2f", kg)
                    binding.needWeightValue.setTextColor(resources.getColor(R.color.color_64D89E))
                    binding.needWeightUnit.setTextColor(resources.getColor(R.color.color_64D89E))
                    binding.txtNeedWeight.text = "还需减重"
                    binding.txtNeedWeight.setTextColor(resources.getColor(R.color.color_64D89E))
                } else {
                    // A non-negative suggest is converted the same way, but it gets the other
                    // color. In kg, for example, "2" is shown as 2.00.
                    var kg = suggest.toFloat()
                    //还需增重的体重值
                    if (deviceUnit.toInt() == 0) {
                        binding.needWeightUnit.text = "kg"
                    } else if (deviceUnit.toInt() == 1) {
                        binding.needWeightUnit.text = "lb"
                        kg *= 2.2046F
                    } else {
                        binding.needWeightUnit.text = "斤"
                        kg *= 2F
                    }
                    binding.needWeightValue.text = String.format("%.2f", kg)
                    binding.needWeightValue.setTextColor(resources.getColor(R.color.color_EC677D))
                    binding.needWeightUnit.setTextColor(resources.getColor(R.color.color_EC677D))
                    binding.txtNeedWeight.text = "还需增重"
                    binding.txtNeedWeight.setTextColor(resources.getColor(R.color.color_EC677D))
                }
            }
        } else {
            //体重
            if (deviceUnit.toInt() == 0) {
                binding.trendWeightUnit.text = "kg"
                binding.trendWeightValue.text = String.format("%.2f", targetWeight.toFloat())
            } else {
                if (deviceUnit.toInt() == 1) {
                    binding.trendWeightUnit.text = "lb"
                    binding.trendWeightValue.text = String.format("%.2f", (targetWeight.toFloat() * 2.2046F))
                } else {
                    binding.trendWeightUnit.text = "斤"
                    binding.trendWeightValue.text = String.format("%.2f", (targetWeight.toFloat() * 2))
                }
            }
            // When the goal is reached, the amount and its unit are hidden and only the completion
            // text stays.
            binding.needWeightUnit.visibility = View.INVISIBLE
            binding.needWeightValue.visibility = View.INVISIBLE
            binding.txtNeedWeight.text = "目标完成"
        }
        //体脂率最小值最大值
        binding.standardFatMinValueTv.text = fatPercentageMin.toString()
        // The min and max are shown as raw Float strings, for example 20.0, not with the
        // two-decimal format used for the differences.
        binding.standardFatMaxValueTv.text = fatPercentageMax.toString()
        // This check comes first, so a reading of 0 is reported as not measured even when 0 lies
        // inside the range.
        if (fatPercentage == 0F) {
            binding.needStandardFatUnit.visibility = View.INVISIBLE
            binding.needStandardFatValue.visibility = View.INVISIBLE
            binding.txtNeedStandardFat.text = "未测量"
        } else {
            // Both ends of the range count as reached. For example, with min 10 and max 20,
            // readings of 10 and 20 show the completed text.
            if (fatPercentage in fatPercentageMin..fatPercentageMax) {
                binding.needStandardFatUnit.visibility = View.INVISIBLE
                binding.needStandardFatValue.visibility = View.INVISIBLE
                binding.txtNeedStandardFat.text = "目标完成"
            } else if (fatPercentage < fatPercentageMin) {
                // The difference is printed with two decimals. For min 10 and a
                // value of 8, this shows 2.00.
                binding.needStandardFatValue.text = String.format("%.2f", (fatPercentageMin - fatPercentage))
                binding.needStandardFatValue.setTextColor(resources.getColor(R.color.color_EC677D))
                binding.needStandardFatUnit.setTextColor(resources.getColor(R.color.color_EC677D))
                binding.txtNeedStandardFat.text = "还需再升"
                binding.txtNeedStandardFat.setTextColor(resources.getColor(R.color.color_EC677D))
            } else if (fatPercentage > fatPercentageMax) {
                // Above the range, the excess is shown in green, as it is for weight to lose. For
                // a value of 28 with max 20, this shows 8.00.
                binding.needStandardFatValue.text = String.format("%.2f", (fatPercentage - fatPercentageMax))
                binding.needStandardFatValue.setTextColor(resources.getColor(R.color.color_64D89E))
                binding.needStandardFatUnit.setTextColor(resources.getColor(R.color.color_64D89E))
                binding.txtNeedStandardFat.text = "还需再降"
                binding.txtNeedStandardFat.setTextColor(resources.getColor(R.color.color_64D89E))
            }
        }
    }

    /**
     * 趋势页面的点击事件
     */
    inner class IndexSelectionHandler: TitleClickHandler {
        /**
         * The back button only closes this activity; it passes no result back.
         */
        override fun onBackClick() {
            finish()
        }

        override fun onRightClick() {

        }

        /**
         * 体重
         */
        fun selectWeight () {
            // Tapping the index that is already selected skips the highlight swap, but the chart
            // below is still redrawn.
            if (trendType != 0) {
                dimIndexIcon(trendType)
                trendType = 0
                binding.targetTrendText.text = "体重"
                binding.indexWeightLine.visibility = View.VISIBLE
                binding.indexWeight.alpha = 1F
                enlargeIndexIcon(binding.indexWeight)
            }
            //每次点击时都需要刷新表格，所以即使当前已经是选中的，也重新绘制
            trendAndReportBean?.let { bean ->
                if (bean.trend.isNotEmpty()) {
                    //单位（0：Kg，1：Lb，2：斤）
                    val targetUnit = if (deviceUnit.toInt() == 0) 0 else if (deviceUnit.toInt() == 1) 1 else 2
                    // The target weight is passed with every field key, not only with "weight".
                    binding.trendTable.setData(bean.trend, targetUnit, targetWeight, "weight")
                    binding.trendTable.invalidate()
                }
            }
        }
        /**
         * 体脂率
         */
        fun selectBodyFatRate () {
            // Dims whichever index was selected before and then records 1, so only one index is
            // highlighted at a time.
            if (trendType != 1) {
                dimIndexIcon(trendType)
                trendType = 1
                binding.targetTrendText.text = "体脂率"
                binding.indexBfrLine.visibility = View.VISIBLE
                binding.indexBfr.alpha = 1F
                enlargeIndexIcon(binding.indexBfr)
            }
            trendAndReportBean?.let { bean ->
                if (bean.trend.isNotEmpty()) {
                    //单位（0：Kg，1：Lb，2：斤）
                    val targetUnit = if (deviceUnit.toInt() == 0) 0 else if (deviceUnit.toInt() == 1) 1 else 2
                    // "fatPercentage" selects the body-fat field of each trend record for the
                    // chart.
                    binding.trendTable.setData(bean.trend, targetUnit, targetWeight, "fatPercentage")
                    binding.trendTable.invalidate()
                }
            }
        }
        /**
         * 基础代谢率
         */
        fun selectBmr () {
            // Index 2 follows the same swap as the other select methods: dim the old index, then
            // highlight this one.
            if (trendType != 2) {
                dimIndexIcon(trendType)
                trendType = 2
                binding.targetTrendText.text = "基础代谢率"
                binding.indexBmrLine.visibility = View.VISIBLE
                binding.indexBmr.alpha = 1F
                enlargeIndexIcon(binding.indexBmr)
            }
            trendAndReportBean?.let { bean ->
                if (bean.trend.isNotEmpty()) {
                    //单位（0：Kg，1：Lb，2：斤）
                    val targetUnit = if (deviceUnit.toInt() == 0) 0 else if (deviceUnit.toInt() == 1) 1 else 2
                    // "bmr" selects the basal metabolic rate field of each trend record.
                    binding.trendTable.setData(bean.trend, targetUnit, targetWeight, "bmr")
                    binding.trendTable.invalidate()
                }
            }
        }
        /**
         * 肌肉重量
         */
        fun selectMuscleMass () {
            // Index 3 matches the muscle case in dimIndexIcon, so this highlight is reset when
            // another index is chosen.
            if (trendType != 3) {
                dimIndexIcon(trendType)
                trendType = 3
                binding.targetTrendText.text = "肌肉重量"
                binding.indexMuscleLine.visibility = View.VISIBLE
                binding.indexMuscle.alpha = 1F
                enlargeIndexIcon(binding.indexMuscle)
            }
            trendAndReportBean?.let { bean ->
                if (bean.trend.isNotEmpty()) {
                    //单位（0：Kg，1：Lb，2：斤）
                    val targetUnit = if (deviceUnit.toInt() == 0) 0 else if (deviceUnit.toInt() == 1) 1 else 2
                    // "muscleWeight" selects the muscle weight field; the same unit code is passed
                    // as for the other indexes.
                    binding.trendTable.setData(bean.trend, targetUnit, targetWeight, "muscleWeight")
                    binding.trendTable.invalidate()
                }
            }
        }
        /**
         * 脂肪量
         */
        fun selectFatMass () {
            // Index 4 pairs with the indexAxungia views, in the same way dimIndexIcon resets them.
            if (trendType != 4) {
                dimIndexIcon(trendType)
                trendType = 4
                binding.targetTrendText.text = "脂肪量"
                binding.indexAxungiaLine.visibility = View.VISIBLE
                binding.indexAxungia.alpha = 1F
                enlargeIndexIcon(binding.indexAxungia)
            }
            trendAndReportBean?.let { bean ->
                if (bean.trend.isNotEmpty()) {
                    //单位（0：Kg，1：Lb，2：斤）
                    val targetUnit = if (deviceUnit.toInt() == 0) 0 else if (deviceUnit.toInt() == 1) 1 else 2
                    // "fatWeight" selects the fat mass field of each trend record.
                    binding.trendTable.setData(bean.trend, targetUnit, targetWeight, "fatWeight")
                    binding.trendTable.invalidate()
                }
            }
        }
        /**
         * 蛋白质
         */
        fun selectProtein () {
            // Index 5 pairs with the protein views.
            if (trendType != 5) {
                dimIndexIcon(trendType)
                trendType = 5
                binding.targetTrendText.text = "蛋白质"
                binding.indexProteinLine.visibility = View.VISIBLE
                binding.indexProtein.alpha = 1F
                enlargeIndexIcon(binding.indexProtein)
            }
            trendAndReportBean?.let { bean ->
                if (bean.trend.isNotEmpty()) {
                    //单位（0：Kg，1：Lb，2：斤）
                    val targetUnit = if (deviceUnit.toInt() == 0) 0 else if (deviceUnit.toInt() == 1) 1 else 2
                    // "proteinWeight" selects the protein field of each trend record.
                    binding.trendTable.setData(bean.trend, targetUnit, targetWeight, "proteinWeight")
                    binding.trendTable.invalidate()
                }
            }
        }
        /**
         * 骨质重量
         */
        fun selectBoneMass () {
            // Index 6 is beyond the values listed in the trendType field comment; dimIndexIcon
            // still handles it.
            if (trendType != 6) {
                dimIndexIcon(trendType)
                trendType = 6
                binding.targetTrendText.text = "骨质重量"
                binding.indexBoneLine.visibility = View.VISIBLE
                binding.indexBone.alpha = 1F
                enlargeIndexIcon(binding.indexBone)
            }
            trendAndReportBean?.let { bean ->
                if (bean.trend.isNotEmpty()) {
                    //单位（0：Kg，1：Lb，2：斤）
                    val targetUnit = if (deviceUnit.toInt() == 0) 0 else if (deviceUnit.toInt() == 1) 1 else 2
                    // "boneWeight" selects the bone mass field of each trend record.
                    binding.trendTable.setData(bean.trend, targetUnit, targetWeight, "boneWeight")
                    binding.trendTable.invalidate()
                }
            }
        }
        /**
         * 总水分
         */
        fun selectWaterContent () {
            // Index 7 is the last case dimIndexIcon handles.
            if (trendType != 7) {
                dimIndexIcon(trendType)
                trendType = 7
                binding.targetTrendText.text = "总水分"
                binding.indexWaterLine.visibility = View.VISIBLE
                binding.indexWater.alpha = 1F
                enlargeIndexIcon(binding.indexWater)
            }
            trendAndReportBean?.let { bean ->
                if (bean.trend.isNotEmpty()) {
                    //单位（0：Kg，1：Lb，2：斤）
                    val targetUnit = if (deviceUnit.toInt() == 0) 0 else if (deviceUnit.toInt() == 1) 1 else 2
                    // "waterWeight" selects the total water field of each trend record.
                    binding.trendTable.setData(bean.trend, targetUnit, targetWeight, "waterWeight")
                    binding.trendTable.invalidate()
                }
            }
        }

        /**
         * 生成报告
         */
        fun openTrendReport () {
            //开始时间-结束时间
            var dataTime = ""
            // A range is built only when there are at least two records. With one record, or
            // before any data arrives, an empty string is stored.
            trendAndReportBean?.let { bean ->
                if (bean.trend.size > 1) {
                    // Joins the dates of the first and last records as they are listed, turning
                    // each hyphen into a dot.
                    dataTime = "${bean.trend[0].recordDate?.replace("-",".")} - ${bean.trend[bean.trend.size-1].recordDate?.replace("-",".")}"
                }
            }
            // The key is written on every tap, so a value left over from an earlier visit is
            // always replaced, even by an empty string.
            val editor = getSharedPreferences("EIGHT_ELECTRODE_TREND_DATA", Context.MODE_PRIVATE).edit()
            editor.putString("dataTime", dataTime)
            // apply updates the in-memory preferences at once and writes to disk later. Anything
            // in this process that reads the key after navigation sees the new value.
            editor.apply()
            // The route opens with no extras; the date range is passed only through the
            // preferences written above.
            ARouter.getInstance().build("/eightElectrode/EightElectrodeTrendReportDetailActivity").navigation()
        }
    }
}
