/*
 * Shows a bottom-anchored dialog with email, phone and cancel rows. The host context receives the
 * email and phone choices by implementing ReportActionListener. It is captured in onAttach and
 * dropped in onDetach, and cancel only dismisses.
 */
package com.dralerex.drasalor.android.module_mine.fragment

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dralerex.drasalor.android.lib_common.baseKt.BaseDialogFragment
import com.dralerex.drasalor.android.module_mine.R

class ComplaintReportFragment : BaseDialogFragment() {
    override fun getHorizontalInset(): Int {
        return resources.getDimensionPixelOffset(R.dimen.dp_10)
    }

    // Implemented by the host context to handle the report options.
    interface ReportActionListener {
        fun onEmailClick()
        fun onPhoneClick()
    }

    private var listener: ReportActionListener? = null

    /**
     * If the host does not implement ReportActionListener, listener stays null and tapping email
     * or phone does nothing.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ReportActionListener) {
            listener = context
        }
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before the dialog is created, to take effect.
        setStyle(STYLE_NORMAL, R.style.bottomDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        var view = inflater.inflate(R.layout.fragment_complaint_report, container, false)
        view.findViewById<TextView>(R.id.reportEmailTv).setOnClickListener {
            listener?.onEmailClick()
        }
        // The phone row is looked up null-safely, so a layout without it still works, while the
        // email and cancel rows must exist.
        view.findViewById<TextView>(R.id.reportPhoneTv)?.setOnClickListener {
            listener?.onPhoneClick()
        }
        view.findViewById<TextView>(R.id.reportCancel).setOnClickListener {
            dismiss()
        }
        return view
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
