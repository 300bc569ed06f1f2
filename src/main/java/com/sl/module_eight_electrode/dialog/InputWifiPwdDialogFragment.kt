/*
 * A centered dialog that asks for the password of a network that has already been chosen. create
 * stores the network name and its encrypted flag in the arguments, and onCreate reads them back.
 * onRootViewCreated shows the name. For an unencrypted network it hides the password row and shows
 * a tip saying the network can be joined without one. The join and cancel taps go only to the
 * WifiPwdListener from withListener, which decides when to close the dialog.
 */
package com.sl.module_eight_electrode.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.sl.module_eight_electrode.R
import com.tencent.mars.xlog.LogUtils
import com.dralerex.drasalor.android.lib_common.baseKt.BaseDialogFragment
import com.dralerex.drasalor.android.lib_common.baseKt.setDebouncingClickListener
import com.dralerex.drasalor.android.lib_common.utils.DensityUtils

class InputWifiPwdDialogFragment : BaseDialogFragment() {
    override fun getLayoutResId(): Int {
        return R.layout.dialog_eight_electrode_input_wifi_pwd
    }
    /**
     * Starts as true and is replaced from the arguments in onCreate.
     */
    private var encrypted: Boolean = true
    /**
     * Set only when arguments exist, so the dialog must be built through create before
     * onRootViewCreated reads it.
     */
    private lateinit var wifiName: String
    private var listener: WifiPwdListener? = null

    companion object Factory {
        fun create(wifiName:String,encrypted:Boolean): InputWifiPwdDialogFragment {
            val fragment = InputWifiPwdDialogFragment()
            val args = Bundle()
            args.putString("param1", wifiName)
            args.putBoolean("param2",encrypted)
            fragment.arguments = args
            return fragment
        }
    }

    interface WifiPwdListener {
        fun cancel()
        fun onJoin(wifiName: String, wifiPwd: String)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.bottomDialogTheme)
        arguments?.let {
            // The string template turns a missing name into the text "null" instead of leaving the
            // value unset.
            wifiName = "${it.getString("param1")}"
            // If the key is missing, getBoolean returns false, and the dialog then treats the
            // network as open.
            encrypted = it.getBoolean("param2")
        }
    }

    fun withListener(clickListener: WifiPwdListener): InputWifiPwdDialogFragment {
        this.listener = clickListener
        return this
    }

    override fun getHorizontalInset(): Int {
        return DensityUtils.dp2px(context, 30)
    }

    override fun onRootViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onRootViewCreated(root, savedInstanceState)
        LogUtils.d("zjr","选择的WiFi：$wifiName")
        root.findViewById<TextView>(R.id.wifi_name_tv).text = wifiName
        if (!encrypted){
            root.findViewById<LinearLayout>(R.id.input_wifi_pwd_ll).visibility = View.GONE
            root.findViewById<TextView>(R.id.input_wifi_pwd_tip_tv).text = "无密码，可直接加入"
        }
        setDebouncingClickListener(root.findViewById<TextView>(R.id.cancel_tv), View.OnClickListener {
            listener?.cancel()
        })
        val wifiPwdEt = root.findViewById<EditText>(R.id.input_wifi_pwd_et)

        setDebouncingClickListener(root.findViewById<TextView>(R.id.join_tv), View.OnClickListener {
            // The name comes from the arguments, not from a field, and the password is whatever
            // the field holds, even when the field is hidden for an open network.
            listener?.onJoin(wifiName, wifiPwdEt.text.toString())
        })
    }

    override fun getGravity(): Int {
        return Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
    }

}
