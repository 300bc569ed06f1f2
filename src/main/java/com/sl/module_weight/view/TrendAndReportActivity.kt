/*
 * Shows a weighing user's target weight, how much weight is still to lose or gain to reach it, and
 * a chart of recorded weights. initView reads the device uuid and member id from the
 * "weightUsersInfo" preferences and reads the target and suggestion from the launching intent. It
 * fills the target panel, registers an observer on the view model's days data, and then calls
 * fetchDays. When a non-empty trend arrives, the observer stores it in weightDaysData. The click
 * handler later reads that field to save a date range into "TREND_DATA" preferences before opening
 * the detail page.
 */
package com.sl.module_weight.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.clj.fastble.weightble.BleWeightLinkManager
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable
import com.sl.module_weight.R
import com.sl.module_weight.bean.WeightDaysBean
import com.sl.module_weight.databinding.ActivityTrendAndReportBinding
import com.sl.module_weight.viewModel.TrendAndReportViewModel
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.baseKt.TitleClickHandler
import com.dralerex.drasalor.android.lib_common.baseKt.BaseActivity
import com.dralerex.drasalor.android.lib_common.http.RequestContext
import com.dralerex.drasalor.android.lib_common.utils.SpUtils
import kotlin.math.abs

/**
 * 体重秤-体重趋势和报告展示页
 */
@Route(path = "/weight/TrendAndReportActivity")
class TrendAndReportActivity : BaseActivity() {

    private lateinit var binding: ActivityTrendAndReportBinding
    private val viewModel: TrendAndReportViewModel by viewModels()
    private lateinit var deviceUuid: String
    private var memberId: Int = 0
    /**
     * Assigned only when a non-empty trend arrives, so readers must check isInitialized first.
     */
    private lateinit var weightDaysData: WeightDaysBean
    /**
     * The string "-1" means no target. It is compared as a string below and passed unchanged to
     * the chart.
     */
    private var targetWeight: String = "-1"

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_trend_and_report)
        binding.clickHandler = TrendClickHandler()

        //设置标题栏背景颜色
        context?.let {
            binding.trendTitleContainer.titleCl.setBackgroundColor(
                ContextCompat.getColor(
                    it,
                    R.color.white
                )
            )
        }

        val spUtils = SpUtils(context, "weightUsersInfo")
        deviceUuid = spUtils.getString("deviceUuid")
        memberId = spUtils.getInt("duserMemberId", 0)
        // A missing extra falls back to "-1", so the no-target branch runs.
        targetWeight = intent.getStringExtra("targetWeight") ?: "-1"
        val suggest: String? = intent.getStringExtra("suggest")
        LogUtils.d("WeightTrend", "体重秤，targetWeight---$targetWeight---suggest---$suggest")

        if ("-1" != targetWeight) {
            // Unit 0 is kg. Any other unit shows 斤, which is kg doubled: a targetWeight of "60.5"
            // shows 121.0. toFloat throws if the extra is not numeric.
            if (BleWeightLinkManager.instance.getUnit() == 0) {
                binding.trendWeightUnit.text = "kg"
                binding.trendWeightValue.text = "$targetWeight"
            } else {
                binding.trendWeightUnit.text = "斤"
                binding.trendWeightValue.text = "${targetWeight.toFloat() * 2}"
            }
            // A suggestion of "0", null or empty is treated as the target already reached and
            // shows the completion panel instead.
            if ("0" != suggest && !suggest.isNullOrEmpty()) {
                binding.trendWeightContran1.visibility = View.VISIBLE
                binding.trendWeightContran2.visibility = View.GONE
                if (suggest != null && suggest.isNotEmpty()) {
                    var changeTo: Float
                    // changeTo holds the remaining difference in the displayed unit, doubled when
                    // 斤 is active.
                    if (BleWeightLinkManager.instance.getUnit() == 0) {
                        binding.trendObjectWeightUnit.text = "kg"
                        changeTo = suggest.toFloat()
                    } else {
                        changeTo = (suggest.toFloat() * 2)
                    }
                    var fcs: ForegroundColorSpan? = null
                    var txtString: String? = null
                    // The sign of changeTo picks the wording and colour. For example, suggest
                    // "-2.5" in 斤 gives changeTo -5.0, which shows "还需减重" in color_73DBAA with
                    // value "5.0". Zero or positive shows "还需增重" in color_EC677D, and the unit
                    // label is tinted to match.
                    if (changeTo < 0) {
                        val color = ContextCompat.getColor(binding.txtObjectWeight.context, R.color.color_73DBAA)
                        fcs = ForegroundColorSpan(color)
                        txtString = "还需减重"
                    } else {
                        val color: Int = ContextCompat.getColor(binding.txtObjectWeight.context, R.color.color_EC677D)
                        fcs = ForegroundColorSpan(color)
                        binding.trendObjectWeightUnit.setTextColor(
                            ContextCompat.getColor(
                                getContext()!!,
                                R.color.color_EC677D
                            )
                        )
                        txtString = "还需增重"
                    }
                    // The same colour span is applied to the label and, below, to the number, so
                    // both share one colour.
                    var span: Spannable = SpannableString(txtString)
                    span.setSpan(fcs!!, 0, span.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    binding.txtObjectWeight.setText(span)

                    // The direction is already shown by the label, so only the magnitude is
                    // printed, rounded to one decimal with the default locale.
                    val goalWeight = String.format("%.1f",abs(changeTo))
                    span = SpannableString(goalWeight)
                    span.setSpan(fcs!!, 0, span.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    binding.trendObjectWeightValue.text = span
                }
            } else {
                binding.trendWeightContran1.visibility = View.GONE
                binding.trendWeightContran2.visibility = View.VISIBLE
                binding.txtWeightCompliance.text = "已完成"
            }
        } else {
            // With no target, the unit still follows the scale setting, but both the value and the
            // completion text show dashes.
            if (BleWeightLinkManager.instance.getUnit() == 0) {
                binding.trendWeightUnit.text = "kg"
            } else {
                binding.trendWeightUnit.text = "斤"
            }
            binding.trendWeightValue.text = "--"
            binding.trendWeightContran1.visibility = View.GONE
            binding.trendWeightContran2.visibility = View.VISIBLE
            binding.txtWeightCompliance.text = "--"
        }


        // The observer is registered before fetchDays is called, so the fetched result is
        // delivered here while the activity's lifecycle is active.
        viewModel.days.observe(this, object : Observer<WeightDaysBean> {
            override fun onChanged(data: WeightDaysBean?) {
                if (data != null) {
                    LogUtils.d("WeightTrend", "体重秤，查询体重趋势---$data")
                    // An empty trend leaves the chart, the button and weightDaysData untouched.
                    if (data.evaluaTrend.isNotEmpty()) {
                        weightDaysData = data
                        // The chart receives unit code 0 for kg or 1 otherwise, plus the raw
                        // target string, which may be "-1".
                        binding.trendTable.setData(
                            data.evaluaTrend,
                            if (BleWeightLinkManager.instance.getUnit() == 0) 0 else 1,
                            targetWeight
                        )
                        binding.trendTable.scrollToMaxValue()

                        //没有任何体重数据时禁用创建报告按钮
                        var isShow = false
                        // A weight of -1 marks a day with no record. The report button stays
                        // enabled if any day has a weight above -1. The !! throws if a weight is
                        // null.
                        for (item in data.evaluaTrend) {
                            if (item.weight!! > -1) {
                                isShow = true
                            }
                        }
                        if (!isShow) {
                            binding.createReportButton.isEnabled = false
                            // The disabled look sets a grey fill and a grey 1-pixel stroke. The
                            // cast requires the button's background to be a
                            // QMUIRoundButtonDrawable.
                            binding.createReportButton.setBackgroundColor(resources.getColor(R.color.color_999999))
                            (binding.createReportButton.background as QMUIRoundButtonDrawable).setStroke(
                                1, resources.getColor(
                                    R.color.color_999999
                                )
                            )
                        }
                    }
                }
            }
        })


        // The server identifies the trend by device uuid plus member id, both taken from
        // preferences above.
        val param: MutableMap<String, String> = HashMap(3)
        param["deviceUuid"] = deviceUuid
        param["duserMemberId"] = memberId.toString()
        val headers = RequestContext.getInstance().getHeaders(context)
        viewModel.fetchDays(headers, param)
    }



    /**
     * Hands this screen's single view model to the base class.
     */
    override fun getViewModels(): List<ViewModel>? {
        return listOf(viewModel)
    }

    inner class TrendClickHandler : TitleClickHandler {

        fun toggleWeightUnit() {
            // A selected toggle sends unit 1, otherwise 2, to the scale as a byte. This method
            // does not change the toggle or any labels itself.
            val targetUnit = if (binding.trendUnitToggleIv.isSelected) 1 else 2
            BleWeightLinkManager.instance.setScaleUnit(targetUnit.toByte())
        }

        fun openTrendDetail() {
            var dataTime = ""
            // A range is built only from at least two entries: the first and last recordDate
            // joined by " - ", with dashes replaced by dots. Otherwise an empty string is stored.
            if (this@TrendAndReportActivity::weightDaysData.isInitialized && weightDaysData.evaluaTrend.size > 1) {
                dataTime =
                    "${weightDaysData.evaluaTrend[0].recordDate?.replace("-", ".")} - ${
                        weightDaysData.evaluaTrend[weightDaysData.evaluaTrend.size - 1].recordDate?.replace(
                            "-",
                            "."
                        )
                    }"
            }
            // The detail page receives the range through this preference file. apply writes it
            // asynchronously after updating the in-memory copy.
            val spUtils: SharedPreferences =
                getSharedPreferences("TREND_DATA", Context.MODE_PRIVATE)
            var editor: SharedPreferences.Editor = spUtils.edit()
            editor.putString("dataTime", dataTime)
            editor.apply()
            // The detail screen is opened by its ARouter path with no extras.
            ARouter.getInstance().build("/weight/TrendAReportDetailActivity").navigation()
        }

        override fun onBackClick() {
            finish()
        }


        /**
         * The title's action button does nothing on this screen.
         */
        override fun onActionClick() {

        }

    }

}
