/*
 * Sends the user to the system Bluetooth settings screen from a given Context.
 */
package com.sl.module_mother.ble

import android.content.Context
import android.content.Intent
import android.provider.Settings

class BluetoothSettingsNavigator {
    companion object {
        //跳转到蓝牙设置
        fun openBluetoothSettings(context: Context) {
            // Pass an Activity context, because this intent sets no new-task flag, which a
            // non-Activity context needs to start an activity.
            context.startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
        }
    }
}
