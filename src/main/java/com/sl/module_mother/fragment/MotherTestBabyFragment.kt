/*
 * Shows the selected baby's latest growth record and its change from the previous record, and runs
 * a Bluetooth scale measurement that can be saved or replaced by manual entry. Selecting a member
 * triggers loadBabyLastData, and the babyLastData observer renders the result. A tagged child
 * BleWeightFragment reports scale events through a listener. That listener sets the main and
 * manual button texts, and ActionHandler later reads those same texts to decide what a tap does.
 * The measured weight travels from onEvaluationResult to confirmOrRetry in weightView.tag. The
 * view models are fetched in onCreate, before onCreateView registers observers on them.
 */
package com.sl.module_mother.fragment

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.clj.fastble.EvaluationResultBean
import com.sl.module_mother.R
import com.sl.module_mother.ble.BleWeightFragment
import com.sl.module_mother.ble.BleWeightFragment.BleStatus
import com.sl.module_mother.ble.BleWeightListener
import com.sl.module_mother.databinding.FragmentMotherTestBabyBinding
import com.sl.module_mother.view.MYBabyHistoryActivity
import com.sl.module_mother.viewModel.MainViewModel
import com.sl.module_mother.viewModel.RecordDataViewModel
import com.dralerex.drasalor.android.lib_common.base.UnitConverter
import com.dralerex.drasalor.android.lib_common.baseKt.BaseFragment
import com.dralerex.drasalor.android.lib_common.baseKt.QMUIEmptyNewView
import com.dralerex.drasalor.android.lib_common.baseKt.live_data.MotherInfoLiveData
import com.dralerex.drasalor.android.lib_common.http.ServerException
import com.dralerex.drasalor.android.lib_common.utils.EmptyUtils

import java.io.Serializable
import java.util.Locale
import com.sl.module_mother.widget.formatBabyAge
import com.sl.module_mother.widget.getBabyAgeInMonths
import com.sl.module_mother.widget.getMedianCurve

/**
 * 母婴测量界面
 */
class MotherTestBabyFragment : BaseFragment() {
    /**
     * Single reused tray-missing alert; it is created on the first tray-missing state and cleared
     * once a measurement arrives while it is visible.
     */
    var plateAlertFragment: MYPlateAlertFragment? = null
    /**
     * Last status reported by the scale, or null before any report; the pull-to-refresh handler
     * reads its code.
     */
    private var bleStatus: BleStatus? = null
    private var param1: String? = null
    private var param2: String? = null
    private lateinit var mMainViewModel: MainViewModel
    private lateinit var mRecordWeightViewModel: RecordDataViewModel

    /**
     * Null outside the view lifecycle, so every use goes through ?. and becomes a no-op once
     * onDestroyView has run.
     */
    private var binding: FragmentMotherTestBabyBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString("param1")
            param2 = it.getString("param2")
        }

        // Scoped to the host activity, so other fragments of the same activity that ask for these
        // classes get these same instances and state.
        mMainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        mRecordWeightViewModel = ViewModelProvider(requireActivity()).get(RecordDataViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_mother_test_baby, container, false)
        binding = DataBindingUtil.bind(rootView)
        binding?.clickHandler = ActionHandler()

        // 设置蓝牙秤
        initBleFragment()

        // 设置刷新
        binding?.smartRefresh?.setOnRefreshListener {
            // With no selected member, a refresh does nothing and the spinner is only stopped by a
            // later data or error emission.
            mMainViewModel.selectedMember.value?.let { member ->
                // 重新加载
                mMainViewModel.loadBabyLastData(member.babyId)
                // Even status codes are the failure states in onStatusChanged, so only a failed
                // scale is restarted; with no status yet, -1 % 2 is -1 in Kotlin and nothing is
                // restarted.
                if ((bleStatus?.code ?: -1) % 2 == 0) {
                    val fragment = getBleWeightFragment()
                    fragment?.checkBluetoothOnResume(true)
                }
            }
        }
        // 获取当前选中成员
        mMainViewModel.selectedMember.observe(viewLifecycleOwner) { member ->
            member?.let {
                mMainViewModel.loadBabyLastData(member.babyId)
                binding?.testBabyDaysTv?.text = "宝宝${formatBabyAge(it.birthday)}"
            }
        }
        // 刷新状态
        mMainViewModel.refreshing.observe(viewLifecycleOwner) {
            // A refresh withdraws a pending save offer: the button goes back to the retry state,
            // so confirmOrRetry will not save the old measurement.
            if (it && binding?.motherTestTv?.text == getString(R.string.save)) {
                binding?.motherTestTv?.text = getString(R.string.retry)
                binding?.motherTestTv?.setBackgroundResource(R.drawable.bg_baby_ble_status_failure)
                binding?.motherManualRecordTv?.text = getString(R.string.ManualRecording)
            }
        }
        // 宝宝最近测量数据
        mMainViewModel.babyLastData.observe(viewLifecycleOwner) { bean ->
            bean?.let {
                // 收起刷新
                binding?.smartRefresh?.finishRefresh()
                // 隐藏加载
                binding?.emptyLayout?.reset()
                // 显示数据
                binding?.testBabyContainer?.visibility = View.VISIBLE

                // The unit flag is read again on every emission, so a unit change elsewhere
                // appears on the next reload.
                val useUnit = UnitConverter.readUnitFlag(requireContext())
                val unitSymbol = UnitConverter.getUnitSymbolFor(useUnit)
                // bean[0] is treated as the newest record and bean[1], when present, as the one it
                // is compared against.
                if (bean.isNotEmpty()) {
                    binding?.let {
                        val data = bean[0]
                        it.weightErrorTv.text = ""

                        val detailData = data.babyLastDetailData
                        val testWeight = UnitConverter.convertToRoundedFloat(detailData?.weight ?: 0f, 12, 2, useUnit) // 体检结果
                        it.testBabyWeightLabel.text = "体重（${unitSymbol}）"
                        it.testBabyWeightLabel1.text = "体重（${unitSymbol}）"
                        it.testBabyEvaluateTimeTv.text = data.createTime // 体检时间
                        val testHeight =
                            (data.babyLastDetailData?.heightStr() ?: "--")
                        val testHeadSize = (data.babyLastDetailData?.headPerimeterStr() ?: "--")
                        val testHcColoredTv =
                            String.format("%.2f", testWeight)
                        // 体重
                        setStyledText(it.testBabyWeightValue, testHcColoredTv, 15, testWeight.toString().indexOf("."))
                        // 设置身高
                        setStyledText(it.testBabyHeightValue, testHeight, 15, testHeight.indexOf("."))
                        // 设置头围
                        setStyledText(it.testBabyHeadSizeValue, testHeadSize, 15, testHeadSize.indexOf("."))

                        // 设置发育状态评估
                        val last = data.babyLastDetailData
                        // Without detail data the evaluation text and weight chart are left as
                        // they were from the previous emission.
                        if (last != null) {
                            val standard = mMainViewModel.developmentStandard.value
                            var balanceText = ""
                            // Standard 2 uses the *Do fields and standard 1 the *In fields. Any
                            // other value, including null, skips both branches, leaves the chart
                            // untouched and yields the normal conclusion, because balanceText
                            // stays empty.
                            if (standard == 2) {
                                // 国内标准
                                val weightMedian = UnitConverter.convertToRoundedFloat(last.weDoMi1Val, data.deviceType, 1, useUnit)
                                val weightSD = UnitConverter.convertToRoundedFloat(last.weDoPl1Val, data.deviceType, 1, useUnit)
                                val weightDiff = UnitConverter.convertToRoundedFloat(
                                    data.babyLastDetailData?.getStatusWeightDiff(last.weValRaDo, 2) ?: 0f,
                                    data.deviceType, 2, useUnit
                                )
                                it.weightView.setWeightData(
                                    testWeight,
                                    UnitConverter.convertToRoundedFloat(20f, data.deviceType, 1, useUnit),
                                    weightMedian,
                                    weightSD,
                                    last.weDescDo,
                                    last.getStatusCode(last.weValRaDo),
                                    weightDiff,
                                    true,
                                    unitSymbol
                                )
                                // A rating above 0 other than 3 counts as not met; 0, negative
                                // values and 3 count as met.
                                if (last.weValRaDo > 0 && last.weValRaDo != 3) balanceText += "体重、"
                                if (last.heValRaDo > 0 && last.heValRaDo != 3) balanceText += "身高、"
                                if (last.hePeValRaDo > 0 && last.hePeValRaDo != 3) balanceText += "头围、"
                            } else if (standard == 1) {
                                val weightMedian = UnitConverter.convertToRoundedFloat(last.weInMi1Val, data.deviceType, 1, useUnit)
                                val weightSD = UnitConverter.convertToRoundedFloat(last.weInPl1Val, data.deviceType, 1, useUnit)
                                val weightDiff = UnitConverter.convertToRoundedFloat(
                                    data.babyLastDetailData?.getStatusWeightDiff(last.weValRaIn, 1) ?: 0f,
                                    data.deviceType, 2, useUnit
                                )
                                it.weightView.setWeightData(
                                    testWeight,
                                    UnitConverter.convertToRoundedFloat(20f, data.deviceType, 1, useUnit),
                                    weightMedian,
                                    weightSD,
                                    last.weDescIn,
                                    last.getStatusCode(last.weValRaIn),
                                    weightDiff,
                                    true,
                                    unitSymbol
                                )
                                if (last.weValRaIn > 0 && last.weValRaIn != 3) balanceText += "体重、"
                                if (last.heValRaIn > 0 && last.heValRaIn != 3) balanceText += "身高、"
                                if (last.hePeValRaIn > 0 && last.hePeValRaIn != 3) balanceText += "头围、"
                            }
                            // 组合结论
                            val conclusion =
                                if (balanceText.isEmpty()) "宝宝发育正常：体重、身高、头围均已达标" else "宝宝发育不平衡：${
                                    balanceText.substring(
                                        0,
                                        balanceText.length - 1
                                    )
                                }未达标"
                            // Each unmet item adds its name plus a trailing separator that
                            // substring drops, e.g. "体重、头围、" becomes "宝宝发育不平衡：体重、头围未达标".
                            it.babyEvaluateResultTv.text = conclusion
                        }

                        // With a single record there is nothing to compare, so the comparison row
                        // shows placeholders.
                        if (bean.size == 1) {
                            clearTestValues()
                        } else {
                            val data1 = bean[1]
                            val detailData1 = data1.babyLastDetailData
                            // The weight change is the converted latest weight minus the converted
                            // previous weight, e.g. 6.50 − 6.20 gives "0.30". A missing previous
                            // weight counts as 0, so the full latest weight is shown.
                            val testHcColoredTv1 =
                                String.format("%.2f", testWeight - UnitConverter.convertToRoundedFloat(detailData1?.weight ?: 0f, 12, 2, useUnit))

                            // 设置第二次
                            it.testBabyEvaluateTimeTv1.text = data1.createTime // 体检时间

                            val height = data.babyLastDetailData?.height
                            val height1 = detailData1?.height
                            // Height and head changes use raw values with one decimal, e.g. 65.3 −
                            // 62.1 gives "3.2", and show "--" when either record lacks the value.
                            val testHeight1 = if (height != null && height1 != null)
                                String.format("%.1f", height - height1)
                            else "--"
                            val headPerimeter = data.babyLastDetailData?.headPerimeter
                            val headPerimeter1 = detailData1?.headPerimeter
                            val testHeadSize1 = if (headPerimeter != null && headPerimeter1 != null)
                                String.format("%.1f", headPerimeter - headPerimeter1)
                            else "--"

                            // 体重
                            setStyledText(
                                it.testBabyWeightValue1,
                                testHcColoredTv1,
                                15,
                                testHcColoredTv1.indexOf(".")
                            )
                            // 设置身高
                            setStyledText(it.testBabyHeightValue1, testHeight1, 15, testHeight1.indexOf("."))
                            // 设置头围
                            setStyledText(
                                it.testBabyHeadSizeValue1,
                                testHeadSize1,
                                15,
                                testHeadSize1.indexOf(".")
                            )
                        }
                    }
                } else {
                    // An empty list means the baby has no records: the chart is reset and both
                    // rows show placeholders.
                    binding?.let {
                        it.weightView.reset(unitSymbol)

                        it.testBabyEvaluateTimeTv.text = ""

                        it.testBabyWeightValue.text = "--"
                        it.testBabyHeightValue.text = "--"
                        it.testBabyHeadSizeValue.text = "--"
                        it.babyEvaluateResultTv.text = ""

                        // 清空测试值
                        clearTestValues()
                    }
                }
            }
        }

        // 获取宝宝数据失败
        mMainViewModel.babyError.observe(viewLifecycleOwner) { error ->
            error?.let { err ->
                binding?.testBabyContainer?.visibility = View.GONE
                // 停止刷新
                binding?.smartRefresh?.finishRefresh()

                // Retry here reloads only the selected member's latest data, which is enough when
                // the member list itself loaded.
                binding?.emptyLayout?.let {
                    it.showLoadFailure(false, null, err.msg, getString(R.string.retry)) { _ ->
                        it.showLoading(true)
                        mMainViewModel.selectedMember.value?.let { member ->
                            // 重新加载
                            mMainViewModel.loadBabyLastData(member.babyId)
                        }
                    }
                }
            }
        }

        // 加载失败
        mMainViewModel.activityError.observe(viewLifecycleOwner) { error ->
            error?.let { err ->
                binding?.testBabyContainer?.visibility = View.GONE
                // 停止刷新
                binding?.smartRefresh?.finishRefresh()

                // This failure happens before members are known, so retry reloads units and
                // members instead of a single baby's data.
                binding?.emptyLayout?.let { emptyView ->
                    emptyView.showLoadFailure(
                        false, null, err.msg, getString(R.string.retry)
                    ) { _ ->
                        emptyView.showLoading(true)
                        // 重新加载
                        mMainViewModel.loadUnitAndMembers(MotherInfoLiveData.instance.value)
                        binding?.motherManualRecordTv?.text = getString(R.string.ManualRecording)
                    }
                }
            }
        }

        return binding?.root
    }

    /**
     * 清空上一次的对比数据
     */
    private fun clearTestValues() {
        // Resets only the comparison row; the latest-record row is set separately by the caller.
        binding?.testBabyEvaluateTimeTv1?.text = ""
        binding?.testBabyWeightValue1?.text = "--"
        binding?.testBabyHeightValue1?.text = "--"
        binding?.testBabyHeadSizeValue1?.text = "--"
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // 清理ViewBinding引用
        binding?.unbind()
        binding = null
    }

    /**
     * On re-creation of the view, the existing headless fragment is found by tag and reused; only
     * the listener is attached again, because its callbacks act on this view's binding.
     */
    private fun initBleFragment() {
        var bleFragment: Fragment? =
            childFragmentManager.findFragmentByTag("com.sl.bleWeightFragment.manager")
        // commitAllowingStateLoss lets the add run even if state was already saved, at the cost of
        // the add being lost if the state is restored.
        if (bleFragment == null) {
            bleFragment = BleWeightFragment()
            childFragmentManager.beginTransaction()
                .add(bleFragment, "com.sl.bleWeightFragment.manager").commitAllowingStateLoss()
        }
        if (bleFragment is BleWeightFragment) {
            bleFragment.statusListener = object : BleWeightListener {
                override fun onStateChanged(type: Int) {
                    super.onStateChanged(type)
                    //当前托盘状态，
                    when (type) {
                        // State 0 is handled as "no tray detected"; every other state is ignored
                        // here.
                        0 -> {
                            //未检测到托盘
                            binding?.weightErrorTv?.text = "请您插入托盘后测量"
                            // One alert instance is reused and shown only while not added, so
                            // repeated 0 states do not stack dialogs.
                            if (plateAlertFragment == null) {
                                plateAlertFragment = MYPlateAlertFragment()
                            }
                            if (plateAlertFragment?.isAdded == false) {
                                plateAlertFragment?.showNow(
                                    childFragmentManager,
                                    "MYPlateAlertFragment"
                                )
                            }
                        }

                        else -> {
                        }
                    }
                }

                // Clearing the tag stops confirmOrRetry from saving a stale weight after a
                // failure.
                override fun onNotifyFailed(erro: String?) {
                    binding?.weightErrorTv?.text = erro
                    binding?.motherTestTv?.text = getString(R.string.retry)
                    binding?.weightView?.tag = null
                    binding?.weightView?.reset()
                }

                override fun onInfo(info: String?) {
                    binding?.weightErrorTv?.text = info
                }

                // The branches are tested in order: any even code takes the failure branch before
                // the named success codes are compared.
                override fun onStatusChanged(bleStatus: BleStatus) {
                    this@MotherTestBabyFragment.bleStatus = bleStatus
                    when {
                        bleStatus.code % 2 == 0 -> {
                            binding?.motherTestTv?.text = getString(R.string.retry)
                            binding?.motherTestTv?.setBackgroundResource(R.drawable.bg_baby_ble_status_failure)
                            binding?.motherManualRecordTv?.text = getString(R.string.ManualRecording)
                        }

                        // In the success states the manual button switches to the setSacelZero
                        // text, which makes recordWeight release the scale instead of opening
                        // manual entry.
                        bleStatus.code == BleStatus.MEASURE_SUCCESS.code -> {
                            binding?.motherTestTv?.text = bleStatus.status
                            binding?.motherTestTv?.setBackgroundResource(R.drawable.bg_baby_ble_status_save)
                            binding?.motherManualRecordTv?.text = getString(R.string.setSacelZero)
                        }

                        bleStatus.code == BleStatus.MEASURE_SUCCESS_EMPTY.code -> {
                            binding?.motherTestTv?.text = bleStatus.status
                            binding?.motherTestTv?.setBackgroundResource(R.drawable.bg_baby_ble_status_in_process)
                            binding?.motherManualRecordTv?.text = getString(R.string.setSacelZero)
                        }

                        else -> {
                            // While measuring, the manual button also offers setSacelZero; every
                            // other in-progress state offers manual entry.
                            binding?.motherTestTv?.text = bleStatus.status
                            binding?.motherTestTv?.setBackgroundResource(R.drawable.bg_baby_ble_status_in_process)
                            if (bleStatus.code == BleStatus.MEASURING.code) {
                                binding?.motherManualRecordTv?.text = getString(R.string.setSacelZero)
                            } else{
                                binding?.motherManualRecordTv?.text = getString(R.string.ManualRecording)
                            }
                        }
                    }
                }

                // A missing unit counts as 0 and a missing weight as 0f, so a null bean still
                // resets the chart to zero with the button showing save.
                override fun onEvaluationResult(
                    deviceType: Int,
                    evaluationResultBean: EvaluationResultBean?
                ) {
                    binding?.weightErrorTv?.text = ""
                    val unit = evaluationResultBean?.unit ?: 0
                    binding?.weightView?.setWeight(
                        UnitConverter.convertToRoundedFloat(evaluationResultBean?.weight ?: 0f, 12, 2, unit),
                        UnitConverter.convertToRoundedFloat(20f, 12, 2, unit),
                        false,
                        UnitConverter.getUnitSymbolFor(unit)
                    )
                    // Only the background reflects whether the weight is positive; the text
                    // becomes save either way.
                    if ((evaluationResultBean?.weight ?: 0f) <= 0f) {
                        binding?.motherTestTv?.setBackgroundResource(R.drawable.bg_baby_ble_status_in_process)
                    } else {
                        binding?.motherTestTv?.setBackgroundResource(R.drawable.bg_baby_ble_status_save)
                    }
                    // The raw, unconverted weight is kept in the tag for confirmOrRetry to save.
                    binding?.weightView?.tag = evaluationResultBean?.weight
                    // The tray alert is dismissed only if it is showing, and the reference is
                    // dropped so the next missing-tray state creates a new one.
                    if (plateAlertFragment != null && plateAlertFragment?.isVisible == true) {
                        plateAlertFragment?.dismiss()
                        plateAlertFragment = null
                    }
                    binding?.motherTestTv?.text = getString(R.string.save)
                }
            }
        }
    }

    /**
     * 设置内样式
     */
    private fun setStyledText(tv: TextView?, value: String?, size: Int, index: Int?) {
        // A null view or value leaves the view unchanged.
        if (tv == null || value == null) return

        val coloredResultValue = SpannableString(value)
        // The span covers everything from the decimal point to the end, in dp, e.g. "6.50" with
        // index 1 sizes ".50" at 15dp; an index of -1, such as for "--", leaves the text plain.
        if (index != null && index > -1) {
            coloredResultValue.setSpan(
                AbsoluteSizeSpan(size, true),
                index,
                coloredResultValue.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            coloredResultValue.setSpan(
                StyleSpan(Typeface.NORMAL),
                index,
                coloredResultValue.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        tv.text = coloredResultValue
    }

    /**
     * Inner class, so its actions read and change the fragment's binding and view models directly.
     */
    inner class ActionHandler {
        fun openBabyHistory() {
            val intent = Intent()
            intent.putExtra("babyId", mMainViewModel.selectedMember.value?.babyId?.toString())
            // The standard may be null; it is passed as a Serializable extra either way.
            intent.putExtra("standard", mMainViewModel.developmentStandard.value as Serializable?)
            context?.let {
                intent.component = ComponentName(
                    it,
                    MYBabyHistoryActivity::class.java
                )
                // Request code 4 is matched in onActivityResult to reload data when the history
                // screen returns RESULT_OK.
                startActivityForResult(intent, 4)
            }
        }

        /**
         * The button text serves as the state: save stores the measured weight, retry restarts the
         * scale, and any other text makes a tap do nothing.
         */
        fun confirmOrRetry() {
            if (binding?.motherTestTv?.text == getString(R.string.save)) {
                // 保存数据
                val weight = binding?.weightView?.tag
                // A non-Float or non-positive tag means no usable measurement, so the tap is
                // ignored.
                if (weight is Float && weight > 0) {
                    val data = mMainViewModel.babyLastData.value

                    var height: String? = null
                    var headSize: String? = null
                    // Height and head size are taken from the newest stored record, because the
                    // scale reports only weight; without records both stay null.
                    if (!EmptyUtils.isEmpty(data)) {
                        val data = data!![0]
                        val detailData = data.babyLastDetailData
                        height =
                            detailData?.height?.toString()
                        headSize = detailData?.headPerimeter?.toString()
                    }

                    val bleWeightFragment = getBleWeightFragment()
                    bleWeightFragment?.stopMeasure()
                    // Locale.US keeps a dot as the decimal separator, e.g. 3.456f becomes "3.46",
                    // whatever the device locale.
                    mRecordWeightViewModel.saveRecord(
                        String.format(Locale.US, "%.2f", weight),
                        mMainViewModel.selectedMember.value?.babyId?.toString(),
                        height,
                        headSize,
                        12
                    )
                }
            } else if (binding?.motherTestTv?.text == getString(R.string.retry)) {
                // 重新测量
                val bleWeightFragment =
                    getBleWeightFragment()
                bleWeightFragment?.checkBluetoothOnResume(true)
            }
        }

        fun recordWeight() {
            // The manual button shows setSacelZero only during measuring or after a success, per
            // onStatusChanged; in that case the tap releases the scale.
            if (getString(R.string.setSacelZero) == binding?.motherManualRecordTv?.text) {
                val bleWeightFragment =
                    getBleWeightFragment()
                bleWeightFragment?.releaseBle()
            } else {
                // 手动录入
                val data = mMainViewModel.babyLastData.value
                // A missing standard defaults to 2, the same value that selects the *Do fields in
                // the babyLastData observer.
                val curveType = mMainViewModel.developmentStandard.value ?: 2

                // Manual entry needs a member for gender and birthday; without one the tap does
                // nothing.
                val member = mMainViewModel.selectedMember.value ?: return

                // 计算月龄
                val babyAgeInMonths = getBabyAgeInMonths(member.birthday)

                // Curve 0 is read as weight, 1 as height and 2 as head size, indexed by age in
                // months; the weight default may stay null, while height and head fall back to
                // 30f.
                val weightMedian =
                    getMedianCurve(0, member.gender, curveType)?.get(babyAgeInMonths)
                // "%.0f" rounds the default to a whole number, e.g. 52.6 becomes "53".
                val height = getMedianCurve(1, member.gender, curveType)?.get(babyAgeInMonths) ?: 30f
                val initHeight = String.format("%.0f", height)
                val headSize = getMedianCurve(2, member.gender, curveType)?.get(babyAgeInMonths) ?: 30f
                val initHeadSize = String.format("%.0f", headSize)

                // Existing values are preferred over the median defaults field by field, and the
                // newest record's device type and baby id are passed on.
                if (!EmptyUtils.isEmpty(data)) {
                    val data = data!![0]
                    val detailData = data.babyLastDetailData
                    val fragment = RecordBabyWeightFragment.factory.create(
                        data.deviceType,
                        detailData?.weight ?: weightMedian,
                        detailData?.heightStr() ?: initHeight,
                        detailData?.headPerimeterStr() ?: initHeadSize,
                        data.babyId
                    )
                    fragment.show(
                        childFragmentManager,
                        RecordBabyWeightFragment::class.java.name
                    )
                } else {

                    // Without records, device type 1 is passed and the dialog opens only if the
                    // selected member has a baby id.
                    mMainViewModel.selectedMember.value?.babyId?.let {
                        val fragment = RecordBabyWeightFragment.factory.create(
                            1,
                            weightMedian,
                            initHeight,
                            initHeadSize,
                            it
                        )
                        fragment.show(
                            childFragmentManager,
                            RecordBabyWeightFragment::class.java.name
                        )
                    }
                }

            }
        }
    }

    /**
     * 获取蓝牙称的fragment
     */
    fun getBleWeightFragment(): BleWeightFragment? {
        // Uses the same tag as initBleFragment; returns null if the fragment is absent or of
        // another type.
        return childFragmentManager.findFragmentByTag("com.sl.bleWeightFragment.manager") as? BleWeightFragment
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from the history screen triggers a reload of the latest data.
        if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
            mMainViewModel.selectedMember.value?.babyId?.let {
                // 重新加载
                mMainViewModel.loadBabyLastData(it)
            }
        }
    }

    /**
     * Replaces the content with the failure view; its retry reloads the user's members, not a
     * single baby's data.
     */
    fun showError(error: ServerException) {
        // 停止刷新
        binding?.smartRefresh?.finishRefresh()

        binding?.testBabyContainer?.visibility = View.GONE
        binding?.emptyLayout?.let { emptyView ->
            emptyView.showLoadFailure(
                false, null, error.msg, getString(R.string.retry), // 异常
                RetryClickListener(emptyView, this, error)
            )
        }
    }

    /**
     * Holds the fragment directly, so a retry after the view is destroyed still reaches its view
     * model.
     */
    private class RetryClickListener(
        private val emptyView: QMUIEmptyNewView,
        private val fragment: MotherTestBabyFragment,
        private val error: ServerException
    ) : View.OnClickListener {
        /**
         * Shows the loading state before reloading; the result arrives through the observers
         * registered in onCreateView.
         */
        override fun onClick(view: View) {
            emptyView.showLoading(true)
            // 重新加载
            fragment.mMainViewModel.loadUserMembers(
                MotherInfoLiveData.currentUserId,
                MotherInfoLiveData.currentMemberId
            )
        }
    }
}
