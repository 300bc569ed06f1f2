/*
 * Holds the bundle key for the know-more dialog's hint text argument.
 */
package com.dralerex.drasalor.android.module_main.dialog

/**
 * {@link HomeKnowMoreDialogFragment}使用的常量统一管理对象
 */
object ArgKeysHolderB {
    const val ARG_KEY = "param1"
}
