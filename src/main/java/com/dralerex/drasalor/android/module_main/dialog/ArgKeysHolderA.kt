/*
 * Holds the bundle key for the bind-device dialog's image resource argument.
 */
package com.dralerex.drasalor.android.module_main.dialog

/**
 * {@link HomeBindDeviceDialogFragment}使用的常量统一管理对象
 */
object ArgKeysHolderA {
    const val ARG_KEY = "param1"
}
