/*
 * Presents a bottom-anchored dialog for picking a height in whole centimeters on a GraduatedScale.
 * newInstance passes an initial height string, which onCreate reads back along with applying the
 * bottom dialog style. onRootViewCreated then finds the label and scale and builds the scale's
 * items. Every scale selection updates the label's text and tag and is forwarded to the listener
 * given through setOnHeightSelectedListener, which returns the fragment so it can be chained onto
 * newInstance.
 */
package com.dralerex.drasalor.android.module_main.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.dralerex.drasalor.android.lib_common.base.UserSession
import com.dralerex.drasalor.android.lib_common.baseKt.BaseDialogFragment
import com.dralerex.drasalor.android.module_main.R
import com.dralerex.drasalor.android.lib_common.widget.GraduatedScale

private const val KEY_PARAM1 = "param1"
private const val KEY_PARAM2 = "param2"
private const val KEY_PARAM3 = "param3"
private const val KEY_PARAM4 = "param4"
private const val KEY_PARAM5 = "param5"

class RecordHeightFragment : BaseDialogFragment() {
    private var param1: String? = null

    companion object {
        @JvmStatic
        fun newInstance(param1: String?) =
            RecordHeightFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_PARAM1, param1)
                }
            }
    }

    interface OnHeightSelectedListener {
        fun onHeightSelected(height: String)
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_record_height
    }

    override fun getHorizontalInset(): Int {
        return 0
    }

    override fun getGravity(): Int = Gravity.BOTTOM

    private var scale: GraduatedScale? = null
    private var listener: OnHeightSelectedListener? = null
    private var heightsizeValueTv: TextView? = null

    /**
     * Stored only in a field, not in the arguments, so a recreated fragment has no listener until
     * this is called again.
     */
    fun setOnHeightSelectedListener(clickListener: OnHeightSelectedListener): RecordHeightFragment {
        listener = clickListener
        return this
    }

    override fun onRootViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onRootViewCreated(root, savedInstanceState)
        heightsizeValueTv = root.findViewById(R.id.scale_heightsize_value_tv)
        scale = root.findViewById(R.id.scale_height_value)
        // The fallback lies below the scale's range, so it falls through to the default index in
        // setupScale.
        setupScale(param1 ?: "40.0")
    }

    private fun setupScale(defaultHeight: String) {
        // 身高范围 50-255 cm
        val minHeight = 50
        val maxHeight = 255
        val displayItems = ArrayList<String>()
        // Used when nothing matches. Index 10 is "60", since items start at 50; the "40.0"
        // fallback therefore preselects 60.
        var defaultIndex = 10
        // Builds 206 items, "50" through "255", one per centimeter.
        for (i in minHeight..maxHeight) {
            val value = i.toString()
            // Compared as floats so "170.0" matches "170" at index 120; a non-numeric default
            // parses to null and never matches.
            if (defaultHeight.toFloatOrNull() == value.toFloatOrNull()) {
                defaultIndex = displayItems.size
            }
            displayItems.add(value)
        }

        heightsizeValueTv?.text = "${displayItems[defaultIndex]}cm"
        // The tag keeps the bare number without the "cm" suffix, for reading the value back from
        // the view.
        heightsizeValueTv?.tag = displayItems[defaultIndex]

        scale?.setItems(displayItems, defaultIndex)
        scale?.setOnItemSelectedListener(object : GraduatedScale.OnItemSelectedListener {
            override fun onItemSelected(selectedValue: String?) {
                heightsizeValueTv?.text = "${selectedValue}cm"
                heightsizeValueTv?.tag = selectedValue
                // The scale must never report null here, since !! would throw.
                listener?.onHeightSelected(selectedValue!!)
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            param1 = it.getString(KEY_PARAM1)
        }
        // Called in onCreate because a DialogFragment style only takes effect if set before its
        // dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.bottomDialogStyle)
    }

    private fun createRequestParams(): HashMap<String, String> {
        val map = HashMap<String, String>()
        map["userId"] = UserSession.getInstance().getUserId(getAppContext()).toString()
        return map
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
