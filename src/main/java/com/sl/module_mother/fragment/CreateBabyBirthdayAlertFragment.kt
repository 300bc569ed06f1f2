/*
 * A centered dialog whose alert_left button dismisses it. newInstance packs two strings into the
 * arguments, and onCreate reads them back into fields.
 */
package com.sl.module_mother.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.View
import com.sl.module_mother.R
import com.dralerex.drasalor.android.lib_common.baseKt.BaseDialogFragment
import com.dralerex.drasalor.android.lib_common.baseKt.setDebouncingClickListener

class CreateBabyBirthdayAlertFragment() : BaseDialogFragment() {
    private var firstParam: String? = null
    private var secondParam: String? = null

    override fun onRootViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onRootViewCreated(root, savedInstanceState)
        // The debouncing listener stops rapid repeat taps from calling dismiss more than once.
        setDebouncingClickListener(root.findViewById<View>(R.id.alert_left), View.OnClickListener {
            dismiss()
        })
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_create_baby_birthday_alert
    }

    override fun getHorizontalInset(): Int {
        // The side inset comes from the dp_60 dimension resource, so the dialog width follows the
        // screen width minus that margin.
        return resources.getDimensionPixelOffset(R.dimen.dp_60)
    }
    override fun getGravity(): Int {
        return Gravity.CENTER
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            firstParam = it.getString("param1")
            secondParam = it.getString("param2")
        }
    }

    companion object {

        /**
         * JvmStatic lets Java callers call newInstance on the class itself.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            CreateBabyBirthdayAlertFragment().apply {
                // The values go in the arguments Bundle so they survive when the framework
                // recreates the dialog with its no-argument constructor.
                arguments = Bundle().apply {
                    putString("param1", param1)
                    putString("param2", param2)
                }
            }
    }
}
