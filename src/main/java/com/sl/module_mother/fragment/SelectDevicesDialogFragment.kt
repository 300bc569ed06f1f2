/*
 * Shows one device-setup hint, chosen by a step number, with a button that closes the dialog. The
 * step comes from setStep or from an int argument under "param1", and onCreateView applies it
 * once, so it must be set before the view is created.
 */
package com.sl.module_mother.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.sl.module_mother.R
import com.dralerex.drasalor.android.lib_common.baseKt.BaseDialogFragment
import com.dralerex.drasalor.android.lib_common.baseKt.setDebouncingClickListener

class SelectDevicesDialogFragment: BaseDialogFragment() {
    companion object Factory {
        fun create(): SelectDevicesDialogFragment {
            return SelectDevicesDialogFragment()
        }
    }
    /**
     * Values 0, 1 and 2 each select an image and a hint; any other value leaves the layout
     * unchanged.
     */
    private var step = 0//步骤
    private var tipText: String? = null//提示内容
    private var rootView: View? = null

    fun setStep(i: Int){
        this.step = i
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // create() attaches no arguments, so a value from setStep survives; when arguments exist,
        // "param1" replaces it, with 0 as the default.
        arguments?.let {
            step = it.getInt("param1",0)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_select_devices_dialog, container, false)

        setDebouncingClickListener(rootView?.findViewById<View>(R.id.btn_know), View.OnClickListener {
            dismiss()
        })
        updateStepView(step)
        return rootView
    }

    /**
     * 更新步骤提示
     */
    private fun updateStepView(step: Int) {
        when(step){
            0 -> {
                tipText = "并踩上秤激活设备"
                rootView?.findViewById<ImageView>(R.id.iv_scale)?.setImageResource(R.drawable.image_m2)
            }
            1 -> {
                tipText = "并踩上秤激活设备"
                rootView?.findViewById<ImageView>(R.id.iv_scale)?.setImageResource(R.drawable.image_my1)
            }
            2 -> {
                tipText = "并打开设备开关"
                rootView?.findViewById<ImageView>(R.id.iv_scale)?.setImageResource(R.drawable.image_s2)
            }
        }
        // Skips the text update when no known step set a hint, so the layout keeps its own text.
        if (!TextUtils.isEmpty(tipText)){
            rootView?.findViewById<TextView>(R.id.tv_open_scale)?.text = tipText
        }
    }



    override fun onDestroyView() {
        super.onDestroyView()
    }
}
