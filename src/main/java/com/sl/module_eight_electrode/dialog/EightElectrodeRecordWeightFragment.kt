/*
 * Shows a top or bottom dialog with a GraduatedScale for picking a weight and reports the choice
 * as text to an OnWeightSelectedListener. The factory puts the starting weight, title and style
 * into arguments, onCreate reads them back, and onRootViewCreated finds the views, reads the unit
 * type and calls updateScale to fill the scale. Moving the scale stores the picked text in
 * weightStr. The confirm button sends that text, or the starting weight scaled by unit if nothing
 * was picked, then dismisses.
 */
package com.sl.module_eight_electrode.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.sl.module_eight_electrode.R
import com.dralerex.drasalor.android.lib_common.widget.GraduatedScale
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.base.UnitConverter
import com.dralerex.drasalor.android.lib_common.baseKt.BaseDialogFragment
import com.dralerex.drasalor.android.lib_common.baseKt.setDebouncingClickListener
import java.util.Locale

class EightElectrodeRecordWeightFragment : BaseDialogFragment() {

    /**
     * Receives the confirmed weight as text, with no unit suffix.
     */
    interface OnWeightSelectedListener {
        fun onWeightSelected(weight: String)
    }

    override fun getLayoutResId(): Int =
        R.layout.module_eight_fragment_record_weight
    private var clickListener: OnWeightSelectedListener? = null
    /**
     * Starting weight from the "param1" argument; it positions the scale and is the fallback
     * result on confirm.
     */
    private var weight = 50f
    /**
     * Last value picked on the scale, already in the display unit; empty means the scale has not
     * been moved since the last confirm.
     */
    private var weightStr = ""
    /**
     * Fixed age passed to every UnitConverter.convertWeight call here.
     */
    private var age = 35
    private var style = 0
    private var titleStr = ""
    private var unit: Int = 0//0 公斤，1 英镑，2 斤
    private var unitStr: String = "kg"

    private var weightValueTv: TextView? = null
    private var weightScale: GraduatedScale? = null
    private var titleTv: TextView? = null

    /**
     * Returns this so the call can be chained after create.
     */
    fun setOnWeightSelectedListener(clickListener: OnWeightSelectedListener): EightElectrodeRecordWeightFragment {
        this.clickListener = clickListener
        return this
    }

    /**
     * Has effect only once the view exists; before onRootViewCreated titleTv is null, and titleStr
     * is never updated here.
     */
    fun setTitle(strTitle: String) {
        titleTv?.text = strTitle
    }

    private fun updateScale(weight: Float, titleText: String) {
        val weightList = ArrayList<String>()
        var convertWeight = UnitConverter.convertWeight(weight, age, 1, unit)

        var minWeight = UnitConverter.convertWeight(0f, age, 1, unit)

        var maxWeight = UnitConverter.convertWeight(155f, age, 1, unit)

        // Clamps the starting value into the scale's range.
        if (convertWeight < minWeight) {
            convertWeight = minWeight
        } else if (convertWeight > maxWeight) {
            convertWeight = maxWeight
        }
        var index = -1
        //选中位置
        var selectIndex = 0
        //小数值*10
        for (i in (minWeight * 10).toInt()..(maxWeight * 10).toInt()) {
            index++
            val string = String.format(Locale.US, "%.2f", i / 10f)
            // Exact float match against the parsed item; if no item matches, selectIndex stays 0
            // and the scale starts at its first item.
            if (convertWeight == string.toFloat()) {
                selectIndex = index
            }
            weightList.add(string)
        }

        weightValueTv?.text = "${convertWeight}$unitStr"
        // The tag keeps the bare number without the unit text.
        weightValueTv?.tag = "${convertWeight}"
        titleTv?.text = titleText

        weightScale?.setOnItemSelectedListener(object : GraduatedScale.OnItemSelectedListener {
            override fun onItemSelected(selectedValue: String?) {
                weightValueTv?.text = "${selectedValue}$unitStr"
                weightValueTv?.tag = selectedValue
                // Assumes the scale never reports null here.
                weightStr = selectedValue!!
            }
        })

        LogUtils.d("体重选择器默认移动到的位置：$selectIndex")
        weightScale?.setItems(weightList, selectIndex)


    }


    override fun onRootViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onRootViewCreated(root, savedInstanceState)

        weightValueTv = root.findViewById<TextView>(R.id.scale_weightsize_value_tv)
        weightScale = root.findViewById<GraduatedScale>(R.id.scale_weight_value_eight)
        unit = UnitConverter.getUnitType(requireContext())
        unitStr = UnitConverter.getUnit(unit)

        titleTv = root.findViewById<TextView>(R.id.record_baby_data_title)
        setDebouncingClickListener(root.findViewById<View>(R.id.scale_weight_confirm_tv), View.OnClickListener {
            //这里不传单位回去
            if (weightStr.isNullOrEmpty()) {
                // The fallback scales the raw argument weight: with unit 1 a weight of 50 is sent
                // as about 110.23, and with any unit other than 0 or 1 it is sent as 100.0.
                if (unit == 0) {
                    clickListener?.onWeightSelected("${weight}")
                } else if (unit == 1) {
                    clickListener?.onWeightSelected("${(weight * 2.2046f)}")
                } else {
                    clickListener?.onWeightSelected("${(weight * 2)}")
                }
            } else {
                clickListener?.onWeightSelected(weightStr)
            }
            dismiss()
            // Cleared after sending, so a reshown instance falls back to the argument weight until
            // the scale moves again.
            weightStr = ""
        })
        setDebouncingClickListener(root.findViewById<View>(R.id.scale_weight_cancel_tv), View.OnClickListener {
            dismiss()
        })
        //加载选择之前的数据
        updateScale(weight, titleStr)
    }

    override fun getHorizontalInset(): Int =
        0

    /**
     * Top placement only when created with R.style.topDialogAnim; the default bottomDialogStyle
     * and every other style sit at the bottom.
     */
    override fun getGravity(): Int =
            if (style == R.style.topDialogAnim) {
                Gravity.TOP
            } else {
                Gravity.BOTTOM
            }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments leave weight 50, an empty title and style 0.
        arguments?.run {
            weight = getFloat("param1")
            titleStr = getString("param2").toString()
            style = getInt("param3")
        }
        setStyle(STYLE_NORMAL,style)
    }

    companion object Factory {
        @JvmStatic
        fun create(
            weight: Float?,
            titleStr: String,
            style: Int = R.style.bottomDialogStyle
        ): EightElectrodeRecordWeightFragment {
            return EightElectrodeRecordWeightFragment().apply {
                arguments = Bundle().apply {
                    // A null weight is stored as 0, which converts to the same value as the
                    // scale's lower bound.
                    putFloat("param1", weight ?: 0f)
                    putString("param2", titleStr)
                    putInt("param3", style)
                }
            }
        }
    }
}
