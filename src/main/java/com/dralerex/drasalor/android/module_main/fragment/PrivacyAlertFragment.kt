/*
 * Shows a second centered, non-cancelable dialog with two debounced buttons. Agreeing writes the
 * same preference flag as FirstAlertFragment's agree action, but without notifying
 * AgreementManager, then closes. The other button reopens FirstAlertFragment with its refuse
 * button relabeled to exit, so declining again from there finishes the activity.
 */
package com.dralerex.drasalor.android.module_main.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dralerex.drasalor.android.lib_common.baseKt.BaseDialogFragment
import com.dralerex.drasalor.android.lib_common.baseKt.setDebouncingClickListener
import com.dralerex.drasalor.android.lib_common.utils.SpUtils
import com.dralerex.drasalor.android.module_main.R

class PrivacyAlertFragment : BaseDialogFragment() {
    override fun getGravity(): Int = Gravity.CENTER

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
    }

    override fun getHorizontalInset(): Int {
        return resources.getDimensionPixelOffset(R.dimen.dp_60)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_privacy_alert, container, false)
        setDebouncingClickListener(view.findViewById<View>(R.id.privacy_agree_tv), View.OnClickListener {
            SpUtils("UpdateAgreeUserAgreement").put("UpdateAgreeUserAgreement", true)
            dismiss()
        })
        setDebouncingClickListener(view.findViewById<View>(R.id.privacy_look_tv), View.OnClickListener {
            // The next dialog is shown before this one is dismissed; with no host activity, this
            // dialog just closes.
            activity?.supportFragmentManager?.let {
                FirstAlertFragment.newInstance(true).show(it, "FirstAlertFragment")
            }
            dismiss()
        })
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
