/*
 * Presents a dialog, at the top or bottom edge, where the user picks a weight on a GraduatedScale.
 * create packs the initial weight, title and theme into arguments; onCreate reads them and applies
 * the theme. onRootViewCreated wires the buttons and calls setupScale to fill the scale in the
 * user's unit. Selections are stored in weightStr and reported through WeightConfirmListener on
 * confirm, with the initial weight as the fallback.
 */
package com.sl.module_weight.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.sl.module_weight.R
import com.sl.module_weight.widget.GraduatedScale
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.base.UnitConverter
import com.dralerex.drasalor.android.lib_common.baseKt.BaseDialogFragment
import com.dralerex.drasalor.android.lib_common.baseKt.setDebouncingClickListener
import java.util.Locale

class RecordWeightFragment : BaseDialogFragment() {

    /**
     * Stays 50 only when the fragment is built without arguments; create always stores a value,
     * and 0 for a null weight.
     */
    private var param1: Float = 50f
    private var param2: String = ""
    private var themeStyle: Int = 0
    private var scaleBase: Int = 34
    private var unitType: Int = 0
    private var unitLabel: String = "kg"

    private var titleTv: TextView? = null
    private var weightValueTv: TextView? = null

    private var weightStr: String = ""
    private var weightScale: GraduatedScale? = null
    private var clickListener: WeightConfirmListener? = null

    interface WeightConfirmListener {
        fun onWeightConfirmed(weight: String)
    }

    override fun getHorizontalInset(): Int = 0

    override fun getLayoutResId(): Int = R.layout.fragment_record_weight

    /**
     * Picks the dialog edge from the theme passed to create: only topDialogAnim puts it at the
     * top.
     */
    override fun getGravity(): Int {
            if (themeStyle == R.style.topDialogAnim) {
                return Gravity.TOP;
            } else
                return Gravity.BOTTOM
    }
    override fun onRootViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onRootViewCreated(root, savedInstanceState)

        weightValueTv = root.findViewById(R.id.scale_weightsize_value_tv)
        weightScale = root.findViewById(R.id.scale_weight_value)
        unitType = UnitConverter.getUnitType(requireContext())
        unitLabel = UnitConverter.getUnit(unitType)
        titleTv = root.findViewById(R.id.record_baby_data_title)

        setDebouncingClickListener(root.findViewById<View>(R.id.scale_weight_confirm_tv), object : View.OnClickListener {
            override fun onClick(v: View?) {
                // weightStr stays empty until the scale reports a selection. Without one, the
                // initial weight is sent unconverted for unit type 0 and doubled for any other
                // type. It is cleared after dismiss, so a reshown dialog starts from the fallback
                // again.
                if (weightStr.isNullOrEmpty()) {
                    // 默认值
                    if (unitType == 0) {
                        clickListener?.onWeightConfirmed(param1.toString())
                    } else {
                        clickListener?.onWeightConfirmed((param1 * 2).toString())
                    }
                } else {
                        clickListener?.onWeightConfirmed(weightStr)
                }
                dismiss()
                weightStr = ""
            }
        })

        setDebouncingClickListener(root.findViewById<View>(R.id.scale_weight_cancel_tv), object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })

        setupScale(param1,param2)
    }
    private fun setupScale(weight: Float, mTitleTxt: String) {
        val weightList = arrayListOf<String>()
        
        // The initial weight and the 0 and 155 bounds all go through the same conversion, so the
        // list and the starting value share the current unit.
        var current = UnitConverter.convert(weight, scaleBase, 1, unitType)
        
        val min = UnitConverter.convert(0f, scaleBase, 1, unitType)
        val max = UnitConverter.convert(155f, scaleBase, 1, unitType)
        
        // Clamp the current value into the scale range
        if (current < min) current = min
        if (current > max) current = max
        
        // Position in weightList that the scale initially moves to
        var start = 0

        // Builds one entry per tenth from min to max, formatted with Locale.US so the decimal
        // point parses back with toFloat. With min 0.0, max 155.0 and current 50.0, the list has
        // 1551 entries and start becomes 500.
        val end = (max * 10).toInt()
        var index = -1
        for (i in (min * 10).toInt() .. end) {
            index++
            val s = String.format(Locale.US, "%.1f", (i / 10f))
            // Exact float comparison: if current has more than one decimal, it matches no entry
            // and start stays 0, the first item.
            if (current == s.toFloat()) {
                start = index
            }
            weightList.add(s)
        }
        weightValueTv?.text = "${current}$unitLabel"
        weightValueTv?.tag = "$current"
        titleTv?.text = mTitleTxt
        weightScale?.setOnItemSelectedListener(object : GraduatedScale.OnItemSelectedListener {
            override fun onItemSelected(selectedValue: String?) {
                weightValueTv?.text = "${selectedValue}$unitLabel"
                weightValueTv?.tag = selectedValue
                // Requires a non-null selection, since the !! throws otherwise.
                weightStr = selectedValue!!
            }
        })

        LogUtils.d("体重选择器默认移动到的位置：$start")
        weightScale?.setData(weightList, start)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getFloat(ARG_PARAM1)
            param2 = "${it.getString(ARG_PARAM2)}"
            themeStyle = it.getInt(ARG_PARAM3)
        }

        // 设置主题
        setStyle(STYLE_NORMAL, themeStyle)

    }


    /**
     * Takes effect only after onRootViewCreated has set titleTv; earlier calls are dropped and the
     * title from create is shown.
     */
    fun setTitle(strTitle: String) {
        titleTv?.text = strTitle
    }

    /**
     * Returns this for chaining after create; the listener lives in a field, not in the arguments
     * Bundle.
     */
    fun withClickListener(clickListener: WeightConfirmListener): RecordWeightFragment {
        this.clickListener = clickListener
        return this
    }

    companion object {
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"
        private const val ARG_PARAM3 = "param3"

        @JvmStatic
        fun create(weight: Float?, titleStr: String, param3: Int = R.style.bottomDialogStyle): RecordWeightFragment {
            return RecordWeightFragment().apply {
                arguments = Bundle().apply {
                    putFloat(ARG_PARAM1, weight?.toFloat() ?: 0f)
                    putString(ARG_PARAM2, titleStr)
                    putInt(ARG_PARAM3, param3)
                }
            }
        }
    }



}
