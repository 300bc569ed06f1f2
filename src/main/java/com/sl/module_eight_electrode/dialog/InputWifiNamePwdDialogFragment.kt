/*
 * A centered dialog where the user types both a network name and a password under a caller-given
 * title. The title comes in through the constructor, is saved in onSaveInstanceState, and is read
 * back in onCreate, so it survives when the system recreates the fragment with its no-argument
 * constructor. The cancel and join taps only call the WifiInputListener set by withListener.
 * Closing the dialog is left to that listener.
 */
package com.sl.module_eight_electrode.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.sl.module_eight_electrode.R
import com.dralerex.drasalor.android.lib_common.baseKt.BaseDialogFragment
import com.dralerex.drasalor.android.lib_common.baseKt.setDebouncingClickListener
import com.dralerex.drasalor.android.lib_common.utils.DensityUtils

class InputWifiNamePwdDialogFragment(private var title: String = "") : BaseDialogFragment() {
    private var listener: WifiInputListener? = null

    override fun getLayoutResId(): Int {
        return R.layout.dialog_eight_electrode_input_wifi_name_pwd
    }

    interface WifiInputListener {
        fun cancel()
        fun onJoin(wifiName: String, wifiPwd: String)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the constructor default "" is in place, so the saved title replaces it
        // here.
        savedInstanceState?.let { title = it.getString("title", title) }
        setStyle(STYLE_NORMAL, R.style.bottomDialogTheme)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("title", title)
    }

    fun withListener(clickListener: WifiInputListener): InputWifiNamePwdDialogFragment {
        this.listener = clickListener
        return this
    }

    override fun getHorizontalInset(): Int {
        // The inset is 30 dp, converted to pixels for the current screen density.
        return DensityUtils.dp2px(context, 30)
    }

    override fun onRootViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onRootViewCreated(root, savedInstanceState)
        setDebouncingClickListener(root.findViewById<TextView>(R.id.cancel_tv), View.OnClickListener {
            listener?.cancel()
        })
        root.findViewById<TextView>(R.id.other_wifi_tip_tv).text = title
        val wifiNameEt = root.findViewById<EditText>(R.id.input_wifi_name_et)
        val wifiPwdEt = root.findViewById<EditText>(R.id.input_wifi_pwd_et)

        setDebouncingClickListener(root.findViewById<TextView>(R.id.join_tv), View.OnClickListener {
            listener?.onJoin(wifiNameEt.text.toString(), wifiPwdEt.text.toString())
            // The password field is cleared only after onJoin has read it, and the typed name is
            // kept for another try.
            wifiPwdEt.setText("")
        })
    }

    override fun getGravity(): Int {
        return Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
    }

}
