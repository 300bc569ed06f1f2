/*
 * Shows a bottom dialog with a wheel of seven choices, "1天前" to "7天前", and reports the chosen
 * number of days through DaySelectListener. The default of 3 is reported once when the view is
 * created, which matches the wheel's starting index of 2. Each later change reports the index plus
 * one. The listener must be set with withClickListener before the view is created, or the default
 * is not delivered.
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

class FemaleHealthToastNotifierSettingNotifyDayDialogFragment : BaseDialogFragment() {

    private var tipView: TextView? = null
    private var dayOffset = 0
    private var clickListener: DaySelectListener? = null
    private var dayIndex = 0


    companion object {
        fun newInstance(): FemaleHealthToastNotifierSettingNotifyDayDialogFragment {
            return FemaleHealthToastNotifierSettingNotifyDayDialogFragment()
        }
    }

    interface DaySelectListener {
        fun onDaySelected(date: Int)
    }

    fun withClickListener(clickListener: DaySelectListener): FemaleHealthToastNotifierSettingNotifyDayDialogFragment {
        this.clickListener = clickListener
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.bottomDialogStyle)
    }

    override fun getHorizontalInset(): Int {
        return 0
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun getLayoutResId(): Int {
        return R.layout.module_female_health_dialog_fragment_menstrual_period_setting_duration_of_period
    }

    override fun onRootViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onRootViewCreated(view, savedInstanceState)
        //默认值。。。。
        clickListener?.onDaySelected(3)

        // Index i is labelled (i + 1) days, so index 0 is "1天前" and index 6 is "7天前".
        val strArr = arrayOfNulls<String>(7)

        for (i in strArr.indices) {
            strArr[i] = (i + 1).toString().plus("天前")
        }
        val rangeNumberPickerMonth =
            view.findViewById<NumberPicker>(R.id.module_female_health_fragment_menstrual_period_setting_duration_of_period_number_picker)
        rangeNumberPickerMonth.displayedValues = strArr

        rangeNumberPickerMonth.minValue = 0
        rangeNumberPickerMonth.maxValue = 6

        // Index 2 shows "3天前", in step with the default of 3 reported above.
        rangeNumberPickerMonth.value = 2
        // Blocking descendant focus keeps the picker's text field from taking focus and opening
        // the keyboard.
        rangeNumberPickerMonth.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
        // Without wrapping, scrolling stops at 7 instead of jumping back to 1.
        rangeNumberPickerMonth.wrapSelectorWheel = false
        rangeNumberPickerMonth.setOnValueChangedListener(object : NumberPicker.OnValueChangeListener {
            override fun onValueChange(numberPicker: NumberPicker?, oldVal: Int, newVal: Int) {
                LogUtils.d("dev", resources.getString(R.string.female_health) + "——>设置提醒:" +(1+newVal)+" 天前")
                // For example, newVal 4 reports 5 days.
                clickListener?.onDaySelected(1+newVal)
            }
        })

    }
}
