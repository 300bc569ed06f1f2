/*
 * Holds the Bundle key under which JoinWifiStatusDialogFragment stores its status code.
 */
package com.sl.module_eight_electrode.dialog

internal object WifiStatusArgKeys {
    const val ARG_PARAM1 = "param1"
}
