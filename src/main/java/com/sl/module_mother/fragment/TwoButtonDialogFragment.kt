/*
 * Shows a two-button dialog whose confirm and cancel buttons report to an optional
 * ButtonClickListener and then dismiss it. Callers set the message through contentText once
 * onCreateView has run.
 */
package com.sl.module_mother.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dralerex.drasalor.android.lib_common.R
import com.dralerex.drasalor.android.lib_common.baseKt.BaseDialogFragment
import com.dralerex.drasalor.android.lib_common.baseKt.setDebouncingClickListener

class TwoButtonDialogFragment : BaseDialogFragment() {
    /**
     * Stays null until onCreateView finds the content view, so callers must wait for the view
     * before writing to it.
     */
    var contentText: TextView? = null
    private var clickListener: ButtonClickListener? = null

    fun setClickListener(clickListener: ButtonClickListener?) {
        this.clickListener = clickListener
    }

    override fun getHorizontalInset(): Int {
        // Side margin of dp_60, taken from the shared lib_common dimensions.
        return resources.getDimensionPixelOffset(R.dimen.dp_60)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val root = inflater.inflate(com.sl.module_mother.R.layout.fragment_two_button_dialog, container, false)
        contentText = root?.findViewById(com.sl.module_mother.R.id.warn_dialog_content_tv)
        setDebouncingClickListener(root?.findViewById<View>(com.sl.module_mother.R.id.confirm_tv), View.OnClickListener {
            // The listener is called before dismiss, and when no listener is set a click only
            // dismisses the dialog.
            clickListener?.confirm()
            dismiss()
        })
        setDebouncingClickListener(root?.findViewById<View>(com.sl.module_mother.R.id.cancel_tv), View.OnClickListener {
            clickListener?.cancel()
            dismiss()
        })
        return root
    }
    interface ButtonClickListener {
        fun cancel()
        fun confirm()
    }
}
