/*
 * Shows the pregnancy weight-trend screen: pre-pregnancy BMI and weight, current gestational week,
 * weight and BMI, a weight-gain status measured against a BMI-based standard, and a trend table.
 * All data comes from LiveData on the activity-scoped PregnantViewModel. onResume and any
 * successful save, update or record save call loadWeeksAndRecords. When experienceMode is false,
 * weeksData and pregnancyRecords feed renderTrendData and the table. The evaluationData observer
 * does not check the mode; it builds a one-record list from the last-list bean and renders it
 * through renderLastRecord. Request errors show a failure view with a retry that reloads.
 */
package com.sl.module_mother.view.pregnant

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import com.gyf.immersionbar.ImmersionBar
import com.project.lib_mask.my_mask.MaskLauncher
import com.project.lib_mask.my_mask.PregnantRecordStep1MaskFragment
import com.sl.module_mother.R
import com.sl.module_mother.bean.PregnantWomanDataBean
import com.sl.module_mother.bean.PregnantWomanDetailBean
import com.sl.module_mother.bean.PregnantWomanLastListBean
import com.sl.module_mother.databinding.FragmentPregnantTrendBinding
import com.dralerex.drasalor.android.lib_common.base.UserSession
import com.dralerex.drasalor.android.lib_common.base.UnitConverter
import com.dralerex.drasalor.android.lib_common.baseKt.BaseDialogFragment
import com.dralerex.drasalor.android.lib_common.baseKt.BaseFragment
import com.dralerex.drasalor.android.lib_common.baseKt.live_data.MYVisitorInfoLiveData
import com.dralerex.drasalor.android.lib_common.baseKt.live_data.MotherInfoLiveData
import com.dralerex.drasalor.android.lib_common.baseKt.setStyledText
import com.dralerex.drasalor.android.lib_common.fragment.StandardOneButtonDialog
import com.sl.module_mother.widget.getBmiStandard
import com.sl.module_mother.widget.getDaysBetweenStrings
import com.sl.module_mother.widget.getWeightStatusColor
import com.sl.module_mother.widget.getWeightTrendIcon

/**
 * Layout clicks go through ClickProxy. Every binding access uses binding? so that callbacks
 * arriving after onDestroyView do nothing.
 */
class PregnantTrendFragment : BaseFragment() {

    /**
     * Scoped to the host activity, so this fragment shares the same view model instance and
     * LiveData values with anything else in that activity that uses activityViewModels.
     */
    private val viewModel: PregnantViewModel by activityViewModels()
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: FragmentPregnantTrendBinding? = null
    /**
     * Resolved in observeViewModel and passed as the highlight color to setStyledText by both
     * render methods.
     */
    private var textColor: Int = 0
    /**
     * Assigned in observeViewModel before any observer is registered, so both render methods can
     * read it without an initialization failure.
     */
    private lateinit var unitHelper: UnitConverter
    /**
     * Seeded from UserSession and then overwritten by every loading2 value. When true, most
     * observers return early and openHistory shows a dialog instead of opening the history screen.
     */
    private var experienceMode: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates the layout without attaching it to the container, then binds it. The fragment
        // framework attaches the returned root.
        binding = DataBindingUtil.bind<FragmentPregnantTrendBinding>(
            inflater.inflate(R.layout.fragment_pregnant_trend, container, false)
        )
        // The layout's click expressions call into this proxy, for example openHistory.
        binding?.setClickHandler(ClickProxy())
        // Read before any observer is registered, so the observers see a value even if loading2
        // has not emitted yet.
        experienceMode = UserSession.getInstance().isExperienceMode()
        // Registered ahead of the observers in observeViewModel, all of which read experienceMode.
        viewModel.loading2.observe(viewLifecycleOwner) {
            experienceMode = it
        }
        // Needs requireContext and viewLifecycleOwner, and both are available at this point.
        observeViewModel()
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Adds the status bar height as a top margin on the title view so the title sits below the
        // status bar.
        ImmersionBar.setTitleBarMarginTop(requireActivity(), view.findViewById<View>(R.id.pregnant_trend_title))
    }

    override fun onResume() {
        super.onResume()
        // Nothing is loaded when MotherInfoLiveData has no value yet.
        MotherInfoLiveData.getInstance().value?.let {
            // 已有孕前数据时不重新加载
            if (viewModel.weeksData.value != null && viewModel.weeksData.value!!.id > 0) {
                return
            }
            // userType may be null when the mother info has no userType object.
            viewModel.loadWeeksAndRecords(it.currentId.toString(), it.userType?.userType)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the binding from its views before the reference is dropped.
        binding?.unbind()
        binding = null
    }

    /**
     * Registers every data observer on viewLifecycleOwner, so they are removed together with the
     * view. It also initializes textColor and unitHelper first because the render methods read
     * both.
     */
    private fun observeViewModel() {
        textColor = ContextCompat.getColor(requireContext(), R.color.color_4A4A4A)
        unitHelper = UnitConverter.getInstance(requireContext())
        // Only an emitted true reloads. A null or false value is ignored, and in experience mode
        // nothing reloads at all.
        viewModel.saveDone.observe(viewLifecycleOwner) { success ->
            if (experienceMode) return@observe
            if (success == true) {
                viewModel.loadWeeksAndRecords(MotherInfoLiveData.getCurrentIdString(),
                    MotherInfoLiveData.getUserTypeValue())
            }
        }
        // Same reload rule as saveDone, applied to updates.
        viewModel.updateDone.observe(viewLifecycleOwner) { success ->
            if (experienceMode) return@observe
            if (success == true) {
                viewModel.loadWeeksAndRecords(MotherInfoLiveData.getCurrentIdString(),
                    MotherInfoLiveData.getUserTypeValue())
            }
        }
        // The unit bean is only null-checked. The label text comes from the converter singleton's
        // current unit.
        viewModel.unitData.observe(viewLifecycleOwner) { unitBean ->
            if (null != unitBean) {
                binding?.pregnantTrendUnit?.text = "增长体重" + UnitConverter.getInstance(requireContext()).getUnitLabel()
            }
        }
        // Unlike most observers here, this one has no experienceMode check, so it renders in both
        // modes.
        viewModel.evaluationData.observe(viewLifecycleOwner) { lastListBean ->
            className
            if (lastListBean != null) {
                renderLastRecord(lastListBean)
                // The table expects a list of records. The last-list item is wrapped as a single
                // synthetic record, with weightNow filling both weight slots, zeros in the other
                // numeric fields, and week and day taken from MYVisitorInfoLiveData.
                val pregnantWomanDataBeans =
                    arrayListOf<PregnantWomanDataBean>()
                val mutableListOf = arrayListOf<PregnantWomanDataBean>()
                val pregnantWomanDataBean =
                    lastListBean.let {
                        val pregnantWomanDetailBean =
                            PregnantWomanDetailBean(
                                it.itemBean.age,
                                it.itemBean.weightNow,
                                1,
                                it.itemBean.height,
                                it.itemBean.sex,
                                0f,
                                0f,
                                0f,
                                0f,
                                it.itemBean.weightNow,
                                MYVisitorInfoLiveData.getInstance().value?.pregnancyWeek!!,
                                MYVisitorInfoLiveData.getInstance().value?.pregnancyDay!!
                            )
                        PregnantWomanDataBean(
                            0,
                            it.channel,
                            it.createTime,
                            "",
                            pregnantWomanDetailBean,
                            it.deviceType,
                            it.recordDate,
                            0,
                            it.userType
                        )
                    }
                // The list holds exactly one entry. The second list is a copy of it and is the one
                // passed to the table.
                pregnantWomanDataBeans.add(pregnantWomanDataBean)
                mutableListOf.addAll(pregnantWomanDataBeans)

                // The old BMI and weight serve as the baseline, and the synthetic record is the
                // only point.
                binding?.pregnantWomanTrendTable?.setBmiData(
                    lastListBean.itemBean.bmiOld,
                    lastListBean.itemBean.weightOld,
                    mutableListOf
                )
            }
        }
        // Renders with whatever pregnancyRecords currently holds, which may be null and then
        // produces the "--" placeholders. weeksBean only takes part when its id is positive.
        viewModel.weeksData.observe(viewLifecycleOwner) { weeksBean ->
            if (experienceMode) return@observe
            if (weeksBean != null && weeksBean.id > 0) {
                renderTrendData(viewModel.pregnancyRecords.value)
                binding?.pregnantWomanTrendTable?.setBmiData(
                    weeksBean.bmi,
                    weeksBean.weight,
                    viewModel.pregnancyRecords.value
                )
            }
            // Runs on every weeksData value outside experience mode, even when the bean is null or
            // has id 0.
            showRecordMaskGuide()
        }
        // Same reload rule as saveDone, triggered when a record is saved.
        viewModel.recordSaved.observe(viewLifecycleOwner) { success ->
            if (experienceMode) return@observe
            if (success == true) {
                viewModel.loadWeeksAndRecords(MotherInfoLiveData.getCurrentIdString(),
                    MotherInfoLiveData.getUserTypeValue())
            }
        }
        // weeksData and pregnancyRecords both call renderTrendData, so whichever arrives second
        // renders with both values in place.
        viewModel.pregnancyRecords.observe(viewLifecycleOwner) { records ->
            if (experienceMode) return@observe
            if (records != null) {
                renderTrendData(records)
                // Without weeksData the table is left unchanged because there is no baseline BMI
                // or weight.
                val weeksBean  = viewModel.weeksData.value
                if (weeksBean != null) {
                    binding?.pregnantWomanTrendTable?.setBmiData(
                        weeksBean.bmi,
                        weeksBean.weight,
                        records
                    )
                }
            }
        }
        // Not gated by experienceMode. The failure view shows the error's msg, and the retry
        // button switches to a loading state and then reloads with the current mother id and user
        // type.
        viewModel.requestError.observe(viewLifecycleOwner) { error ->
            if (error != null) {
                binding?.qmuiEmptyView?.let { emptyView ->
                    emptyView.showLoadFailure(false, null, error.msg, getString(R.string.retry),
                        View.OnClickListener {
                            emptyView.showLoading(true)
                            viewModel.loadWeeksAndRecords(MotherInfoLiveData.getCurrentIdString(),
                                MotherInfoLiveData.getUserTypeValue())
                        }
                    )
                }
            }
        }
    }

    // ==================== 蒙层引导 ====================

    /**
     * 两步蒙层引导：第一步蒙层点击继续后，显示第二步蒙层
     */
    private fun showRecordMaskGuide() {
        // If step1 comes back null, no listener is set and step two never appears.
        val step1 = MaskLauncher.showPregnantRecordStep1(childFragmentManager)
        step1?.setContinueListener(object : PregnantRecordStep1MaskFragment.OnContinueListener {
            override fun onContinue() {
                // Step two is anchored to the history entry view. It is only reached from the
                // step-one continue callback.
                MaskLauncher.showMotherRecordStep2(binding?.pregnantHistoryTv!!, childFragmentManager)
            }
        })
    }

    // ==================== 渲染数据 ====================

    private fun renderLastRecord(lastBean: PregnantWomanLastListBean?) {
        // Renders from the last-list item, taking gestational week and day from
        // MYVisitorInfoLiveData rather than computing them from dates.
        val unitLabel = unitHelper.getUnitLabel()
        lastBean?.itemBean?.let {
            binding?.pregnantTrendPreBmi.setStyledText(
                getString(R.string.bmiBeforePregnancy,
                    String.format("%.2f", it.bmiOld), ), color = textColor, end = 6
            )
            binding?.pregnantTrendPreWeight.setStyledText(
                getString(R.string.weightBeforePregnancy,
                    unitHelper.formatValueScaled(it.weightOld, 1, 2) + unitLabel, ), color = textColor, end = 5
            )
            // The standard is chosen from the pre-pregnancy BMI. Its minWeight and maxWeight are
            // shown to one decimal as the suggested range.
            val bean = getBmiStandard(it.bmiOld)
            val suggestWeightRange = "${unitHelper.formatValueScaled(bean.minWeight, 1, 1)}$unitLabel - ${unitHelper.formatValueScaled(bean.maxWeight, 1, 1)}$unitLabel"
            // Clears any loading or failure state and reveals the content views.
            binding?.qmuiEmptyView?.reset()
            binding?.pregnantHistoryTv?.visibility = View.VISIBLE
            binding?.pregnantTrendCl?.visibility = View.VISIBLE
            // Gain is the current weight minus the pre-pregnancy weight, for example 58.5 - 55.0 =
            // 3.5, and is evaluated at the visitor's week and day.
            val status = bean.getStatus(MYVisitorInfoLiveData.getInstance().value?.pregnancyWeek!!, MYVisitorInfoLiveData.getInstance().value?.pregnancyDay!!, it.weightNow - it.weightOld)
            binding?.pregnantTrendPreStatus.setStyledText(
                getString(R.string.pregnantWomanGrowthTarget,
                    bean.des, suggestWeightRange)
            )
            // Both status texts share one color chosen by statusCode.
            binding?.pregnantTrendPreStatus?.setTextColor(getWeightStatusColor(status.statusCode,requireContext()))
            binding?.pregnantTrendCurrentWeightStatus?.setTextColor(getWeightStatusColor(status.statusCode,requireContext()))
            // Status code 0 shows normal, 1 shows high, 2 shows low, and any other code leaves the
            // text blank.
            binding?.pregnantTrendCurrentWeightStatus?.text = when (status.statusCode) {
                0 -> "正常"
                1 -> "偏高"
                2 -> "偏低"
                else -> ""
            }
            binding?.pregnantTrendCurrentWeightGain.setStyledText(
                getString(R.string.currentWeightGain,
                    unitHelper.formatValueScaled(it.weightNow - it.weightOld, 1, 2) + unitLabel
                ), color = textColor, end = 7
            )
            // Both trend icons use the same statusCode, so they always match.
            binding?.pregnantTrendCurrentBmiIv?.setImageDrawable(getWeightTrendIcon(status.statusCode,requireContext()))
            binding?.pregnantTrendCurrentWeightIv?.setImageDrawable(getWeightTrendIcon(status.statusCode,requireContext()))
            // Raw gain bounds to one decimal, for example "1.0 - 2.5" plus the unit label.
            val weightGainUtil = "${unitHelper.formatValueScaled(status.minGainWeight, 1, 1)}$unitLabel - ${unitHelper.formatValueScaled(status.maxGainWeight, 1, 1)}$unitLabel"
            // The reference range is the pre-pregnancy weight plus the gain bounds. For example, 55.0
            // with bounds 1.0 to 2.5 gives "56.0 - 57.5" plus the unit label.
            val currentWeightRange = "${unitHelper.formatValueScaled(status.minGainWeight+it.weightOld, 1, 1)}$unitLabel - ${unitHelper.formatValueScaled(status.maxGainWeight+it.weightOld, 1, 1)}$unitLabel"
            binding?.pregnantTrendCurrentWeightRange?.text = "参考值：$currentWeightRange"
            binding?.pregnantTrendCurrentWeightGainRange?.text = "建议增长范围：$weightGainUtil"
        }

        // Without an item the three current values fall back to "--" placeholders.
        if (lastBean != null && lastBean.itemBean != null) {
            val bean = lastBean.itemBean!!
            binding?.pregnantTrendCurrentWeeks.setStyledText(
                getString(R.string.currentGestationalWeek,
                    "第${MYVisitorInfoLiveData.getInstance().value?.pregnancyWeek}周") , color = textColor, end = 5
            )
            binding?.pregnantTrendCurrentWeight.setStyledText(
                getString(R.string.currentWeight,
                    unitHelper.formatValueScaled(bean.weightNow, 1, 2) + unitLabel), color = textColor, end = 5
            )
            // The value is rounded to two places and then printed as a Float, so trailing zeros
            // drop, for example 22.50 shows as "22.5".
            binding?.pregnantTrendCurrentBmi.setStyledText(
                getString(R.string.currentBmi,
                    unitHelper.roundFloatScaled(bean.bmiNow, 2).toFloat().toString()), color = textColor, end = 6
            )
        } else {
            binding?.pregnantTrendCurrentWeeks.setStyledText(getString(R.string.currentGestationalWeek, "第--周"))
            binding?.pregnantTrendCurrentWeight.setStyledText(getString(R.string.currentWeight, "--"))
            binding?.pregnantTrendCurrentBmi.setStyledText(getString(R.string.currentBmi, "--"))
        }
    }

    /**
     * Uses weeksData as the pre-pregnancy baseline and the final element of records as the current
     * reading.
     */
    private fun renderTrendData(records: ArrayList<PregnantWomanDataBean>?) {
        val unitLabel = unitHelper.getUnitLabel()
        viewModel.weeksData.value?.let { weeksData ->
            binding?.pregnantTrendPreBmi.setStyledText(
                getString(R.string.bmiBeforePregnancy,
                    String.format("%.2f", weeksData.bmi), ), color = textColor, end = 6
            )
            binding?.pregnantTrendPreWeight.setStyledText(
                getString(R.string.weightBeforePregnancy,
                    unitHelper.formatValueScaled(weeksData.weight,1,2) + unitLabel, ), color = textColor, end = 5
            )
            val bean = getBmiStandard(weeksData.bmi)
            val suggestWeightRange = "${unitHelper.formatValueScaled(bean.minWeight, 1, 1)}$unitLabel - ${unitHelper.formatValueScaled(bean.maxWeight, 1, 1)}$unitLabel"
            binding?.qmuiEmptyView?.reset()
            binding?.pregnantHistoryTv?.visibility = View.VISIBLE
            binding?.pregnantTrendCl?.visibility = View.VISIBLE
            // The status, gain and range views are only refreshed when records has at least one
            // entry. Otherwise they keep their previous text.
            if (null != records && records.isNotEmpty()) {
                val lastBean = records[records.size - 1]
                // Day count between the last record's createTime and the weeksData createTime,
                // used to advance the base gestational age.
                val dayDiff = getDaysBetweenStrings(lastBean.createTime, weeksData.createTime)
                val weekDiff = (dayDiff + weeksData.pregnancyDay) / 7
                val dayDiffOther = (dayDiff + weeksData.pregnancyDay) % 7
                // Gestational age at the last record is the base week and day plus the days since
                // the weeks data was created. For example, week 20 day 3 with dayDiff 10 gives
                // weekDiff 1 and dayDiffOther 6, so week 21 day 6. Gain is the last record's
                // weight minus the pre-pregnancy weight.
                val status = bean.getStatus(weeksData.pregnancyWeek+weekDiff, dayDiffOther, lastBean.detailBean.weightNow - weeksData.weight)
                binding?.pregnantTrendPreStatus.setStyledText(
                    getString(R.string.pregnantWomanGrowthTarget,
                        bean.des, suggestWeightRange)
                )
                binding?.pregnantTrendPreStatus?.setTextColor(getWeightStatusColor(status.statusCode,requireContext()))
                binding?.pregnantTrendCurrentWeightStatus?.setTextColor(getWeightStatusColor(status.statusCode,requireContext()))
                binding?.pregnantTrendCurrentWeightStatus?.text = when (status.statusCode) {
                    0 -> "正常"
                    1 -> "偏高"
                    2 -> "偏低"
                    else -> ""
                }
                binding?.pregnantTrendCurrentWeightGain.setStyledText(
                    getString(R.string.currentWeightGain,
                        unitHelper.formatValueScaled(lastBean.detailBean.weightNow - weeksData.weight, 1, 2) + unitLabel
                    ), color = textColor, end = 7
                )
                binding?.pregnantTrendCurrentBmiIv?.setImageDrawable(getWeightTrendIcon(status.statusCode,requireContext()))
                binding?.pregnantTrendCurrentWeightIv?.setImageDrawable(getWeightTrendIcon(status.statusCode,requireContext()))
                val weightGainUtil = "${unitHelper.formatValueScaled(status.minGainWeight, 1, 1)}$unitLabel - ${unitHelper.formatValueScaled(status.maxGainWeight, 1, 1)}$unitLabel"
                val currentWeightRange = "${unitHelper.formatValueScaled(status.minGainWeight+weeksData.weight, 1, 1)}$unitLabel - ${unitHelper.formatValueScaled(status.maxGainWeight+weeksData.weight, 1, 1)}$unitLabel"
                binding?.pregnantTrendCurrentWeightRange?.text = "参考值：$currentWeightRange"
                binding?.pregnantTrendCurrentWeightGainRange?.text = "建议增长范围：$weightGainUtil"
            }
        }
        // The displayed week comes from the last record's own detailBean.week, not from the
        // weekDiff computed above.
        if (null != records && records.isNotEmpty()) {
            val last = records[records.size - 1];
            binding?.pregnantTrendCurrentWeeks.setStyledText(
                getString(R.string.currentGestationalWeek,
                    "第${last.detailBean.week}周" ), color = textColor, end = 5
            )
            binding?.pregnantTrendCurrentWeight.setStyledText(
                getString(R.string.currentWeight,
                    unitHelper.formatValueScaled(last.detailBean.weightNow, 1, 2) + unitLabel), color = textColor, end = 5
            )
            binding?.pregnantTrendCurrentBmi.setStyledText(
                getString(R.string.currentBmi,
                    unitHelper.roundFloatScaled(last.detailBean.bmiNow, 2).toFloat().toString()), color = textColor, end = 6
            )
        } else {
            // With a null or empty list the current values show "--", while the pre-pregnancy
            // fields above may still be filled.
            binding?.pregnantTrendCurrentWeeks.setStyledText(getString(R.string.currentGestationalWeek, "第--周"))
            binding?.pregnantTrendCurrentWeight.setStyledText(getString(R.string.currentWeight, "--"))
            binding?.pregnantTrendCurrentBmi.setStyledText(getString(R.string.currentBmi, "--"))
        }
    }

    /**
     * 布局中的点击处理
     */
    inner class ClickProxy {
        fun openHistory() {
            // In experience mode a non-cancelable one-button notice is shown and navigation stops.
            if (experienceMode) {
                val dialog: BaseDialogFragment = StandardOneButtonDialog.newInstanceWithArgs(
                    -1,
                    "抱歉，\"体验模式\"仅供用户体验APP\n内主要功能，不提供历史数据。",
                    "知道了",
                    "声明",
                    false
                ).apply { isCancelable = false }
                // The fixed tag identifies the dialog within the child fragment manager.
                dialog.show(childFragmentManager, "StandardOneButtonDialog")
                return
            }
            // Does nothing until weeksData has a value.
            viewModel.weeksData.value?.let {
                val intent = Intent(requireContext(), MYPregnantHistoryActivity::class.java)
                // The whole weeks bean is passed under the "prePregnancyData" key for the history
                // screen.
                intent.putExtra("prePregnancyData", it)
                startActivity(intent)
            }
        }
    }

}
