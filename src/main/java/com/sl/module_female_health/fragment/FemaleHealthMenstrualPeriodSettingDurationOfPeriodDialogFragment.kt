/*
 * Shows a bottom-aligned wheel for choosing a period length of 1 to 15 days and reports every
 * choice to a DurationSelectedListener. When the view is built, it first reports 5 as a default,
 * then fills the NumberPicker with labels 1天 to 15天 and selects the entry that matches that
 * default. Each scroll turns the picker index back into days and reports it again. As a result,
 * the listener sees every intermediate value, not only the final one.
 */
package com.sl.module_female_health.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.NumberPicker
import android.widget.TextView
import com.sl.module_female_health.R
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.baseKt.BaseDialogFragment

class FemaleHealthMenstrualPeriodSettingDurationOfPeriodDialogFragment :
    BaseDialogFragment()
{
    private var listener: DurationSelectedListener? = null

    private var initialValue: Int = 0
    private var lastValue: Int = 0

    private var durationTv: TextView? = null

    override fun getLayoutResId(): Int
    {
        return R.layout.module_female_health_dialog_fragment_menstrual_period_setting_duration_of_period
    }

    public interface DurationSelectedListener
    {
        fun onDurationSelected(duration: Int)
    }

    /**
     * Call this before show. The default of 5 is reported during view creation, so a listener set
     * later misses it.
     */
    fun setClickListener(clickListener: DurationSelectedListener): FemaleHealthMenstrualPeriodSettingDurationOfPeriodDialogFragment
    {
        listener = clickListener
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.bottomDialogStyle)
    }

    override fun onRootViewCreated(root: View, savedInstanceState: Bundle?)
    {
        super.onRootViewCreated(root, savedInstanceState)

        // Sent before the picker is set up, so the caller gets a value even if the user never
        // scrolls. It must stay equal to the day count at the index selected below.
        listener?.onDurationSelected(5)
        val min = 1 // 最小值
        val max = 15 // 最大值

        // 计算天数范围数组
        val displayedValues = Array(max - min + 1) {
            "${it + min}天"
        }

        // Index i displays i + min days, so index 0 shows 1天 and index 14 shows 15天.
        val numberPicker: NumberPicker = root.findViewById(R.id.module_female_health_fragment_menstrual_period_setting_duration_of_period_number_picker)
        numberPicker.displayedValues = displayedValues
        numberPicker.minValue = 0
        numberPicker.maxValue = displayedValues.size - 1
        // Index 4 displays 5天, which matches the default reported above.
        numberPicker.value = 4

        // 禁止通过键盘编辑选中项
        numberPicker.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS

        // Makes scrolling stop at 1天 and 15天 instead of wrapping around from one end to the other.
        numberPicker.wrapSelectorWheel = false
        numberPicker.setOnValueChangedListener(object : NumberPicker.OnValueChangeListener
        {
            override fun onValueChange(
                picker: NumberPicker?,
                oldValue: Int,
                newValue: Int
            )
            {
                LogUtils.d(
                    "zjr", resources.getString(R.string.female_health) + "——>" +
                            "设置经期持续时长:" + (newValue + 1) + " 天"
                )
                // Adding 1 works only because min is 1. If min changes, this offset must change to
                // newValue + min, or the reported days will not match the labels.
                listener?.onDurationSelected(newValue + 1)
            }
        })

    }

    /**
     * Together with bottomDialogStyle, this anchors the dialog to the bottom edge, unlike the
     * settings dialog that opens it.
     */
    override fun getGravity(): Int
    {
        return Gravity.BOTTOM
    }

    override fun getHorizontalInset(): Int
    {
        return 0
    }

    companion object
    {
        fun newInstance(): FemaleHealthMenstrualPeriodSettingDurationOfPeriodDialogFragment
        {
            return FemaleHealthMenstrualPeriodSettingDurationOfPeriodDialogFragment()
        }
    }
}
