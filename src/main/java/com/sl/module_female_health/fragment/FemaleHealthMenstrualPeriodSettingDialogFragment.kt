/*
 * Collects three menstrual-cycle settings through three child picker dialogs and passes them to a
 * PeriodSettingListener once they are confirmed. The settings are a start date, a period length
 * and a cycle interval. Each settings row opens its own dialog on the parent fragment manager.
 * That dialog's callback writes the value into this fragment's fields, updates the row's label and
 * calls refreshConfirmButton. Only after all three fields hold chosen values does
 * refreshConfirmButton restyle the confirm button and attach its handler, which rejects an
 * interval that is not longer than the duration.
 */
package com.sl.module_female_health.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.sl.module_female_health.R
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.baseKt.BaseDialogFragment
import com.dralerex.drasalor.android.lib_common.baseKt.setDebouncingClickListener
import com.dralerex.drasalor.android.lib_common.utils.ToastUtils

class FemaleHealthMenstrualPeriodSettingDialogFragment : BaseDialogFragment()
{
    /**
     * Receives the back, cancel and confirm events. While it is null, those taps do nothing,
     * because every call on it is a safe call.
     */
    private var listener: PeriodSettingListener? = null

    // 选中日期
    private var startDate: String = ""

    // 持续时间
    private var duration: Int = -1

    // 间隔
    private var interval: Int = -1

    /**
     * The rows are nullable while their labels are lateinit. Both are bound in onRootViewCreated,
     * so no label may be read or written before that runs.
     */
    private var startOfPeriodCl: ConstraintLayout? = null //  经期的起始日期
    private lateinit var startOfPeriodTv: TextView
    private var durationOfPeriodCl: ConstraintLayout? = null    // 经期持续时长
    private lateinit var durationOfPeriodTv: TextView
    private var intervalOfPeriodCl: ConstraintLayout? = null    // 周期间隔
    private lateinit var intervalOfPeriodTv: TextView
    /**
     * Keeps the layout's own look until refreshConfirmButton recolors it and attaches its click
     * handler.
     */
    private lateinit var confirmTv: TextView    // 确定按钮


    override fun getLayoutResId(): Int
    {
        return R.layout.module_female_health_dialog_fragment_menstrual_period_setting
    }

    /**
     * onConfirm receives the date string exactly as the start-date picker returned it, plus the
     * duration and interval day counts. Because of the check in the confirm handler, the interval
     * is always greater than the duration.
     */
    public interface PeriodSettingListener
    {
        fun onBackClick()
        fun onConfirm(
            selectedStartOfPeriodDate: String,
            selectedDurationOfPeriodNumber: Int,
            selectedIntervalOfPeriodNumber: Int
        )
        fun cancel()
    }

    /**
     * Returns this so it can be chained after newInstance(). The handlers read the field at tap
     * time, so a listener set after the dialog is shown still takes effect.
     */
    fun setClickListener(clickListener: PeriodSettingListener): FemaleHealthMenstrualPeriodSettingDialogFragment
    {
        listener = clickListener
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is built, which is why it is called in onCreate
        // rather than in onRootViewCreated.
        setStyle(STYLE_NORMAL, R.style.MyDialogStyle)
    }

    override fun onRootViewCreated(root: View, savedInstanceState: Bundle?)
    {
        super.onRootViewCreated(root, savedInstanceState)
        // The back and cancel views are needed only to attach their handlers, so they stay local
        // instead of becoming fields.
        var backIv: ImageView = root.findViewById(R.id.module_female_health_fragment_menstrual_period_setting_back_iv)
        startOfPeriodCl = root.findViewById(R.id.module_female_health_fragment_menstrual_period_setting_start_of_period_cl)
        startOfPeriodTv = root.findViewById(R.id.module_female_health_fragment_menstrual_period_setting_start_of_period_tv)
        durationOfPeriodCl = root.findViewById(R.id.module_female_health_fragment_menstrual_period_setting_duration_of_period_cl)
        durationOfPeriodTv = root.findViewById(R.id.module_female_health_fragment_menstrual_period_setting_duration_of_period_tv)
        intervalOfPeriodCl = root.findViewById(R.id.module_female_health_fragment_menstrual_period_setting_interval_of_period_cl)
        intervalOfPeriodTv = root.findViewById(R.id.module_female_health_fragment_menstrual_period_setting_interval_of_period_tv)
        var cancelTv: TextView = root.findViewById(R.id.module_female_health_fragment_menstrual_period_setting_cancel_tv)
        confirmTv = root.findViewById(R.id.module_female_health_fragment_menstrual_period_setting_confirm_tv)

        setDebouncingClickListener(backIv, object : View.OnClickListener
        {
            override fun onClick(v: View)
            {
                listener?.onBackClick()
            }
        })
        setDebouncingClickListener(cancelTv, object : View.OnClickListener
        {
            override fun onClick(v: View)
            {
                listener?.cancel()
            }
        })
        // Each tap builds a fresh start-date picker. The chosen date replaces any earlier one and
        // is shown unchanged in the row.
        setDebouncingClickListener(startOfPeriodCl, object : View.OnClickListener
        {
            override fun onClick(v: View)
            {
                FemaleHealthMenstrualPeriodSettingStartOfPeriodDialogFragment.newInstance()
                    .withDateListener(object :
                        FemaleHealthMenstrualPeriodSettingStartOfPeriodDialogFragment.OnDateSelectedListener
                    {
                        override fun onDateSelected(date: String)
                        {
                            LogUtils.d(
                                "zjr", resources.getString(R.string.female_health)
                                        + "——>生理期设置的底部弹窗，选择经期的日期：" + date
                            )
                            startDate = date
                            startOfPeriodTv.text = startDate
                            // Called after every change, so the confirm button becomes active as
                            // soon as the last missing value arrives, whatever order the user
                            // picks them in.
                            refreshConfirmButton()
                        }
                    }).show(parentFragmentManager, "FemaleHealthMenstrualPeriodSettingStartOfPeriodDialogFragment")
            }
        })
        setDebouncingClickListener(durationOfPeriodCl, object : View.OnClickListener
        {
            override fun onClick(v: View)
            {
                // The duration picker reports 5 while its view is being built. Simply opening it
                // therefore sets duration to 5 and shows 5天, even if the user never scrolls.
                FemaleHealthMenstrualPeriodSettingDurationOfPeriodDialogFragment.newInstance()
                    .setClickListener(object :
                        FemaleHealthMenstrualPeriodSettingDurationOfPeriodDialogFragment.DurationSelectedListener
                    {
                        override fun onDurationSelected(duration: Int)
                        {
                            LogUtils.d(
                                "zjr", resources.getString(R.string.female_health)
                                        + "——>生理期设置的底部弹窗，选择的经期持续时长：" + duration
                            )
                            // The qualified this is required because the callback's parameter is
                            // also named duration and would otherwise shadow the field.
                            this@FemaleHealthMenstrualPeriodSettingDialogFragment.duration = duration
                            durationOfPeriodTv.text = duration.toString() + "天"
                            refreshConfirmButton()
                        }
                    }).show(
                        parentFragmentManager,
                        "FemaleHealthMenstrualPeriodSettingDurationOfPeriodDialogFragment"
                    )
            }
        })
        setDebouncingClickListener(intervalOfPeriodCl, object : View.OnClickListener
        {
            override fun onClick(v: View)
            {
                // The interval dialog's callback is named onDurationChanged, but the value it
                // delivers is stored here as interval.
                FemaleHealthMenstrualPeriodSettingIntervalOfPeriodDialogFragment.newInstance()
                    .withClickListener(object : FemaleHealthMenstrualPeriodSettingIntervalOfPeriodDialogFragment.OnDurationChangeListener
                    {
                        override fun onDurationChanged(duration: Int)
                        {
                            LogUtils.d(
                                "zjr", resources.getString(R.string.female_health)
                                        + "——>生理期设置的底部弹窗，选择的经期间隔时长：" + duration
                            )
                            interval = duration
                            intervalOfPeriodTv.text = duration.toString() + "天"
                            refreshConfirmButton()
                        }
                    }).show(
                        parentFragmentManager,
                        "FemaleHealthMenstrualPeriodSettingIntervalOfPeriodDialogFragment"
                    )

            }
        })
    }

    /**
     * 刷新确定按钮
     */
    private fun refreshConfirmButton()
    {
        // Each guard leaves the button untouched until its value has been chosen. Because -1 is
        // the starting value for duration and interval, any real pick passes these checks.
        if (startDate.isBlank())
        {
            return
        }
        if (duration <= -1)
        {
            return
        }
        if (interval <= -1)
        {
            return
        }
        // This code is reached again on every later change, so the styling and handler are
        // reapplied each time. The handler reads the fields when tapped, so it always sees the
        // latest values.
        confirmTv.setTextColor(resources.getColor(R.color.color_64D89E))
        confirmTv.setBackgroundDrawable(resources.getDrawable(R.drawable.shape_64d89e_corner8_stroke))
        LogUtils.d(
            "zjr", resources.getString(R.string.female_health)
                    + "——>生理期设置的底部弹窗，生理期数据："
                    + startDate + " : 持续" + duration + " : 间隔" + interval
        )

        setDebouncingClickListener(confirmTv, object : View.OnClickListener
        {
            override fun onClick(v: View)
            {
                // The interval must be strictly longer than the period. With duration 5 and
                // interval 5 the toast is shown; with duration 5 and interval 28 onConfirm is
                // called.
                if (interval <= duration)
                {
                    ToastUtils.showToast(
                        appContext,
                        "您选择的经期持续时长与间隔时长有冲突，" + "请重新选择。",
                        4000
                    )
                }
                else
                {
                    // Nothing in this handler dismisses the dialog, so closing it is left to
                    // whoever implements onConfirm.
                    listener?.onConfirm(startDate, duration, interval)
                }
            }
        })
    }

    override fun getHorizontalInset(): Int
    {
        return 0
    }

    override fun getDialogWidth(): Int
    {
        return LinearLayout.LayoutParams.MATCH_PARENT
    }

    companion object
    {
        // Takes no arguments, because all state arrives later through setClickListener and the
        // picker callbacks.
        fun newInstance(): FemaleHealthMenstrualPeriodSettingDialogFragment
        {
            return FemaleHealthMenstrualPeriodSettingDialogFragment()
        }
    }

}
