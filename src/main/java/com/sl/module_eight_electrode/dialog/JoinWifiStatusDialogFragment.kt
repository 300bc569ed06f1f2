/*
 * Shows a centred dialog for one Wi-Fi provisioning state: in progress, succeeded or failed. The
 * WifiStatusFactory companion stores the status code in the fragment's arguments under
 * WifiStatusArgKeys.ARG_PARAM1. onCreate reads the code back into wifiStatus. onRootViewCreated
 * then picks the text and icon from it, so the code is fixed when the fragment is created.
 */
package com.sl.module_eight_electrode.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.sl.module_eight_electrode.R
import com.dralerex.drasalor.android.lib_common.baseKt.BaseDialogFragment
import com.dralerex.drasalor.android.lib_common.utils.DensityUtils

/**
 * 配网通用的Fragment Dialog
 * 使用工厂方法创建实例
 * @see WifiStatusFactory
 */
class JoinWifiStatusDialogFragment : BaseDialogFragment() {
    /**
     * Status code 0, 1 or 2, as documented on newInstance. It is -1 only until onCreate reads it.
     * A missing argument reads as 0 (in progress), because Bundle.getInt defaults to 0.
     */
    private var wifiStatus: Int = -1

    override fun getLayoutResId(): Int {
        return R.layout.dialog_eight_electrode_join_wifi_status
    }

    override fun onRootViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onRootViewCreated(root, savedInstanceState)
        val tipTv = root.findViewById<TextView>(R.id.wifi_status_tip_tv)
        val tipIv = root.findViewById<ImageView>(R.id.wifi_status_iv)
        // Relies on onCreate having already set wifiStatus. Any code other than 0, 1 or 2 leaves
        // the layout's own text and icon unchanged.
        when (wifiStatus) {
            0 -> {
                tipTv.text = "正在配网，请稍等\n            ……"
                tipIv.visibility = View.GONE
            }
            1 -> {
                tipTv.text = "配网成功"
                tipIv.visibility = View.VISIBLE
                tipIv.setImageResource(R.drawable.eight_electrode_wifi_status_succeed)
            }
            2 -> {
                tipTv.text = "配网失败"
                tipIv.visibility = View.VISIBLE
                tipIv.setImageResource(R.drawable.eight_electrode_wifi_status_failed)
            }
        }

    }

    override fun getHorizontalInset(): Int {
        return DensityUtils.dp2px(context, 30)
    }

    companion object WifiStatusFactory {
        /**
         * @param wifiStatus 0:配网中，1:配网成功，2:配网失败
         */
        fun newInstance(wifiStatus: Int): JoinWifiStatusDialogFragment =
            JoinWifiStatusDialogFragment().apply {
                arguments = Bundle().apply {
                    // onCreate reads this same key back, so the two must stay in step.
                    WifiStatusArgKeys.apply {
                        putInt(ARG_PARAM1, wifiStatus)
                    }
                }
            }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.bottomDialogTheme);
        arguments?.let {
            wifiStatus = it.getInt(WifiStatusArgKeys.ARG_PARAM1)
        }

    }

    override fun getGravity(): Int {
        return Gravity.CENTER
    }
}
