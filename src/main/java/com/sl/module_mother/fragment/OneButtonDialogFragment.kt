/*
 * Shows a single-button message dialog. onCreateView inflates the layout, exposes the message
 * TextView through contentTextView so callers can fill it, and wires the debounced confirm button
 * to call the optional listener and then dismiss.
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

class OneButtonDialogFragment : BaseDialogFragment() {
    /**
     * Null until onCreateView has run.
     */
    var contentTextView: TextView? = null
    private var confirmListener: ConfirmListener? = null

    fun setConfirmListener(clickListener: ConfirmListener?) {
        confirmListener = clickListener
    }

    override fun getHorizontalInset(): Int {
        // R here is lib_common's, which is why this module's layout and ids below are fully
        // qualified.
        return resources.getDimensionPixelOffset(R.dimen.dp_60)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(com.sl.module_mother.R.layout.fragment_one_button_dialog,
            container, false)
        contentTextView = root.findViewById(com.sl.module_mother.R.id.warn_dialog_content_tv)
        // A null listener makes the button only dismiss; otherwise the listener is called first.
        setDebouncingClickListener(root.findViewById<View>(com.sl.module_mother.R.id.confirm_tv), View.OnClickListener {
            confirmListener?.confirm()
            dismiss()
        })
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface ConfirmListener {
        fun confirm()
    }
}
