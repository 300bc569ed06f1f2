/*
 * Shows a screen saying Bluetooth is off, with one button that asks the system to turn it on.
 */
package com.sl.module_mother.fragment

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.sl.module_mother.R
import com.dralerex.drasalor.android.lib_common.baseKt.BaseFragment
import com.dralerex.drasalor.android.lib_common.baseKt.setDebouncingClickListener

/**
 * 蓝牙关闭页面
 */
class BleCloseFragment : BaseFragment() {
    override fun getLayoutResId(): Int {
        return R.layout.fragment_ble_close
    }

    override fun onViewReady(root: View, savedInstanceState: Bundle?) {
        super.onViewReady(root, savedInstanceState)
        // Debounced so that rapid taps do not launch several enable requests.
        setDebouncingClickListener(root.findViewById<View>(R.id.open_ble_btn),
            View.OnClickListener { openBluetooth() })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    //打开蓝牙
    private fun openBluetooth() {
        // Opens the system prompt to enable Bluetooth with request code 1; the user's answer comes
        // back through the activity-result path.
        val enable = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        startActivityForResult(enable, 1)
    }
}
