/*
 * Shows a bottom-sheet dialog with a number wheel for choosing a period interval of 10 to 90 days.
 * The result goes to an OnDurationChangeListener set through withClickListener. The listener hears
 * 28 as soon as the view is built, and again each time the wheel moves. The wheel holds indexes,
 * so every value passed on is an index plus 10.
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

/**
 * 女性健康-月经期间隔时长设置
 */
class FemaleHealthMenstrualPeriodSettingIntervalOfPeriodDialogFragment :
    BaseDialogFragment() {

    // 标题
    private var titleTv: TextView? = null

    // 点击监听
    private var clickListener: OnDurationChangeListener? = null

    // 最小范围
    private var minDuration = 0

    // 最大范围
    private var maxDuration = 0

    override fun getLayoutResId(): Int =
        R.layout.module_female_health_dialog_fragment_menstrual_period_setting_duration_of_period


    /**
     * This reports 28 at once, so the listener must be attached with withClickListener before the
     * dialog is shown; otherwise that first value goes nowhere.
     */
    override fun onRootViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onRootViewCreated(root, savedInstanceState)

        root.findViewById<TextView>(R.id.module_female_health_fragment_menstrual_period_setting_duration_of_period_title_tv).apply {
            this.text = "经期间隔时长"
        }

        /**
         * 结果回调
         */
        clickListener?.onDurationChanged(28)

        /**
         * 设置经期间隔时长
         */
        var days: Array<String?>? = null
        // There are 81 labels starting at 10, so they cover 10 to 90 days: label i reads i + 10,
        // and the last index, 80, shows 90.
        val dayNum = 81//81天
        val startPeriodDay = 10

        days = arrayOfNulls(dayNum)

        for (i in days.indices) {
            days[i] = "${i + startPeriodDay}天"
        }
        root.findViewById<NumberPicker>(R.id.module_female_health_fragment_menstrual_period_setting_duration_of_period_number_picker)
            .apply {
                this.displayedValues = days
                this.minValue = 0 //从这里 0 就显示成第一个 10
                this.maxValue = days.size - 1
                // Index 18 selects 18 + 10 = 28 days, which matches the value reported on creation
                // above.
                this.value = 18
                this.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS //禁止弹出软键盘
                this.wrapSelectorWheel = false //不循环显示

                this.setOnValueChangedListener(object : NumberPicker.OnValueChangeListener {
                    override fun onValueChange(numberPicker: NumberPicker?, oldVal: Int, newVal: Int) {
                        LogUtils.d("zjr", "${this@FemaleHealthMenstrualPeriodSettingIntervalOfPeriodDialogFragment.resources.getString(R.string.female_health)}——>" +
                                "设置经期间隔时长:${startPeriodDay + newVal} 天")
                        // newVal is an index, so the offset is added back; for example, index 5
                        // reports 15 days.
                        clickListener?.onDurationChanged(startPeriodDay + newVal)
                    }

                })
            }
    }

    /**
     * Returns this so the call can be chained after newInstance() before showing the dialog.
     */
    fun withClickListener(clickListener: OnDurationChangeListener): FemaleHealthMenstrualPeriodSettingIntervalOfPeriodDialogFragment {
        this.clickListener = clickListener
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.bottomDialogStyle)
    }

    override fun getHorizontalInset(): Int = 0

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    interface OnDurationChangeListener {
        fun onDurationChanged(date: Int)
    }

    companion object {
        fun newInstance(
        ): FemaleHealthMenstrualPeriodSettingIntervalOfPeriodDialogFragment =
            FemaleHealthMenstrualPeriodSettingIntervalOfPeriodDialogFragment()
    }
}
