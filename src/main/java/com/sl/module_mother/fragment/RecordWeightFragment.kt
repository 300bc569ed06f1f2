/*
 * Shows a bottom dialog where the user enters a mother's weight. A graduated scale writes the
 * chosen value into a text view. The confirm button reads that text, converts it to the base unit
 * and passes it to one of four view-model calls, chosen by the type argument and by visitor mode.
 * The dialog closes when the manual button is tapped or when one of four activity-scoped LiveData
 * flags turns true. Each observer sets its flag back to false before dismissing, because the view
 * models outlive the dialog and LiveData replays its latest value to a new observer.
 */
package com.sl.module_mother.fragment

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout
import com.sl.module_mother.R
import com.sl.module_mother.bean.VisitorMotherUpload
import com.sl.module_mother.view.pregnant.PregnantViewModel
import com.sl.module_mother.viewModel.MainViewModel
import com.sl.module_mother.viewModel.RecordDataViewModel
import com.sl.module_mother.widget.MotherGraduatedScale
import com.dralerex.drasalor.android.lib_common.base.UserSession
import com.dralerex.drasalor.android.lib_common.base.UnitConverter
import com.dralerex.drasalor.android.lib_common.baseKt.BaseDialogFragment
import com.dralerex.drasalor.android.lib_common.baseKt.live_data.MYVisitorInfoLiveData
import com.dralerex.drasalor.android.lib_common.baseKt.live_data.MotherInfoLiveData
import com.dralerex.drasalor.android.lib_common.baseKt.setDebouncingClickListener
import kotlin.jvm.JvmStatic
import java.util.Locale

class RecordWeightFragment : BaseDialogFragment() {
    companion object Factory {
        @JvmStatic
        fun newInstance(deviceType: Int, weight: Float?, type: Int = 0) = RecordWeightFragment().apply {
            arguments = Bundle().apply {
                putInt("param1", deviceType)
                putInt("param3", type)
                putFloat("param2", weight ?: 50.0f)
            }
        }
    }

    private var deviceType = 1
    /**
     * When type is 0 the confirm button records the weight with the E3818E colours; any other
     * value runs a pregnancy evaluation with the EF80A8 colours.
     */
    private var type = 0
    private var initialWeight = 50.0f
    private var weightValueView: TextView? = null
    private var valueLayout: QMUIRoundLinearLayout? = null
    private var testButton: QMUIRoundButton? = null
    private var manualButton: QMUIRoundButton? = null
    private var unitView: TextView? = null
    private var scaleView: MotherGraduatedScale? = null
    /**
     * All three view models come from the activity's ViewModelProvider. Their LiveData is
     * therefore shared with the activity and keeps its value after this dialog is gone.
     */
    private lateinit var mViewModel: RecordDataViewModel
    private lateinit var mMainViewModel: MainViewModel
    private lateinit var mPregnantViewModel: PregnantViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            deviceType = it.getInt("param1", 1)
            type = it.getInt("param3",0)
            initialWeight = it.getFloat("param2", 50f)
        }
        setStyle(STYLE_NORMAL, R.style.bottomDialogStyle)
        mViewModel = ViewModelProvider(requireActivity()).get(RecordDataViewModel::class.java)
        mMainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        mPregnantViewModel = ViewModelProvider(requireActivity()).get(PregnantViewModel::class.java)
    }

    override fun onRootViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onRootViewCreated(root, savedInstanceState)
        // Visitor mode is read once, when the view is built, and the click handler uses that
        // captured value.
        val fromVisitor = UserSession.getInstance().isVisitorMode()

        weightValueView = root.findViewById(R.id.record_mother_weight_value_tv)
        valueLayout = root.findViewById(R.id.record_mother_weight_value_ll)
        unitView = root.findViewById(R.id.record_mother_weight_unit_tv)
        testButton = root.findViewById(R.id.mother_test_tv)
        manualButton = root.findViewById(R.id.mother_manual_record_tv)


        unitView?.let {
            val unitHelper = UnitConverter.getInstance(requireContext())
            it.text = unitHelper.getUnitName()
        }

        scaleView = root.findViewById(R.id.scale_value)

        if (type != 0){
            val color = ContextCompat.getColor(requireContext(), R.color.color_EF80A8)
            valueLayout?.setBackgroundResource(R.drawable.shape_ef80a8_corner8)
            testButton?.setBackgroundResource(R.drawable.shape_ef80a8_corner8)
            // Only the stroke and text colour of the manual button change; the test button and
            // value box swap whole drawables.
            manualButton?.setStrokeData(resources.getDimensionPixelOffset(R.dimen.dp_1), ColorStateList.valueOf(color))
            manualButton?.setTextColor(color)
        }else{
            val color = ContextCompat.getColor(requireContext(), R.color.color_E3818E)
            valueLayout?.setBackgroundResource(R.drawable.shape_e3818e_corner8)
            testButton?.setBackgroundResource(R.drawable.shape_e3818e_corner8)
            manualButton?.setStrokeData(resources.getDimensionPixelOffset(R.dimen.dp_1), ColorStateList.valueOf(color))
            manualButton?.setTextColor(color)
        }
        // 初始化秤状显示
        updateWeightScale(initialWeight)

        // The manual button only closes the dialog and saves nothing.
        setDebouncingClickListener(manualButton, View.OnClickListener {
            dismiss()
        })
        setDebouncingClickListener(testButton, View.OnClickListener {
            // The weight comes back from the text view, which updateWeightScale and the scale
            // listener keep current. Empty or non-numeric text makes the click do nothing.
            val displayWeight = weightValueView?.text?.toString()?.toFloatOrNull() ?: return@OnClickListener
            val unitHelper = UnitConverter.getInstance(requireContext())
            // The displayed unit is converted back to the base unit before every upload or save.
            val weightInKg = unitHelper.toBaseWeight(displayWeight)
            if (type == 0){
                if (fromVisitor){
                    // Visitor height and birthday are unwrapped with !!, so a missing visitor
                    // record or field throws here instead of skipping the upload.
                    val uploadBean = VisitorMotherUpload(weightInKg,MYVisitorInfoLiveData.getInstance().value?.height!!,0,MYVisitorInfoLiveData.getInstance().value?.birthday!!,1,"4")
                    mMainViewModel.uploadVisitorMother(uploadBean)
                }else {
                    // Locale.US makes the decimal separator a dot in every device locale, and %.2f
                    // keeps two places, so 52.3 is sent as "52.30".
                    mViewModel.saveRecord(String.format(Locale.US, "%.2f", weightInKg), MotherInfoLiveData.getLiveData().value?.currentId?.toString(), MotherInfoLiveData.getLiveData().value?.userType?.userType)
                }
            }else{
                if (fromVisitor){
                    // The visitor evaluation needs weightOld, height, pregnancy week, pregnancy
                    // day and birthday all non-null, or the !! throws.
                    mPregnantViewModel.loadEvaluation(weightInKg,MYVisitorInfoLiveData.getInstance().value?.weightOld!!, MYVisitorInfoLiveData.getInstance().value?.height!!,  MYVisitorInfoLiveData.getInstance().value?.pregnancyWeek!!, MYVisitorInfoLiveData.getInstance().value?.pregnancyDay!!, MYVisitorInfoLiveData.getInstance().value?.birthday!!)
                }else{
                    mViewModel.saveEvaluate(String.format(Locale.US, "%.2f", weightInKg), MotherInfoLiveData.getLiveData().value?.currentId?.toString(), MotherInfoLiveData.getLiveData().value?.userType?.userType,5)
                }
            }

        })

        // The four observers below all follow one pattern: on true they set the flag to false
        // first and then dismiss. Without that reset, showing the dialog again would replay the
        // stale true value and close it at once.
        mPregnantViewModel.evaluationDone.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(flag: Boolean) {
                if (flag) {
                    mPregnantViewModel.evaluationDone.value = false
                    dismiss()
                }
            }
        })
        mMainViewModel.flagHLiveData.observe(viewLifecycleOwner,object : Observer<Boolean>{
            override fun onChanged(flag: Boolean) {
                if (flag){
                    mMainViewModel.flagHLiveData.value = false
                    dismiss()
                }
            }

        })
        mViewModel.saveRecordLiveData.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(t: Boolean) {
              if (t){
                  mViewModel.saveRecordLiveData.value = false
                  dismiss()
              }
            }

        })
        mViewModel.saveEvaluateLiveData.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(t: Boolean) {
                if (t){
                    mViewModel.saveEvaluateLiveData.value = false
                    dismiss()
                }
            }

        })

    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Builds the scale's labels for the current unit, shows the starting value and selects the
     * matching item. The text view it fills is what the confirm button parses later.
     */
    private fun updateWeightScale(weightKg: Float) {
        val unitHelper = UnitConverter.getInstance(mContext)
        val converted = unitHelper.convertWeight(weightKg, deviceType)
        // The converted weight is clamped between roundWeight(5f) and roundWeight(150f). For
        // example, a converted value below the lower bound shows as the lower bound itself.
        var displayValue = if (converted < unitHelper.roundWeight(5f)) unitHelper.roundWeight(5f).toFloat()
        else if (converted > unitHelper.roundWeight(150f))
            unitHelper.roundWeight(150f).toFloat() else converted
        val items = mutableListOf<String>()
        var currentIndex = 0
        // Unit type 1 lists whole numbers only. The display value is passed through convertUnit
        // here, and again when it is written to the text.
        if (unitHelper.getUnitType() == 1){
            for (i in unitHelper.roundWeight(5f)..unitHelper.roundWeight(150f)) {
                items.add("$i")
            }
            displayValue = unitHelper.convertUnit(displayValue)
            weightValueView?.text = unitHelper.convertUnit(displayValue).toString()
        }else{
            // Other unit types list tenths. Each whole number except the last adds i, i.1 up to
            // i.9, and the last adds only itself. With bounds 5 and 150 that gives 145 × 10 + 1 =
            // 1451 labels.
            for (i in unitHelper.roundWeight(5f)..unitHelper.roundWeight(150f)) {
                if (i == unitHelper.roundWeight(150f)){
                    items.add("$i")
                    break
                }
                for (j in 0..9) {
                    if (j == 0){
                        items.add("$i")
                    }else{
                        items.add("$i.$j")
                    }
                }
            }
            weightValueView?.text = displayValue.toString()
        }

        // 找到当前值对应的索引
        currentIndex = items.indexOfFirst {
            val weight = it.toFloat()
            // The match uses exact float equality. A value such as 50.25 finds no label, so the
            // scale starts at index 0, the lower bound, while the text view still shows 50.25.
            val matches = if (unitHelper.getUnitType() == 1) unitHelper.convertUnit(weight) == (displayValue) else weight == displayValue
            matches
        }.takeIf { it >= 0 } ?: 0  // 如果找不到，使用默认索引0

        // The labels are copied into an ArrayList, since that is the type setData is given here.
        scaleView?.setData(ArrayList(items), currentIndex)  // 设置初始选中项

        scaleView?.setOnItemSelectedListener(object : MotherGraduatedScale.OnItemSelectedListener {
            override fun onItemSelected(selectedValue: String?) {
                // The selected label is written to the text view unchanged and becomes the value
                // the confirm button parses.
                weightValueView?.text = selectedValue
            }
        })
    }

    /**
     * The base dialog class inflates this layout. The gravity and inset overrides below give it
     * bottom placement with zero horizontal inset.
     */
    override fun getLayoutResId(): Int = R.layout.fragment_record_mother_weight

    override fun getGravity(): Int = Gravity.BOTTOM
    override fun getHorizontalInset(): Int = 0
}
