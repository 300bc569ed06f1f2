/*
 * Private Bundle key names "param1" to "param4", reachable only inside this file.
 */
package com.sl.module_eight_electrode.dialog

private object FourArgKeys {
    const val ARG_PARAM1 = "param1"
    const val ARG_PARAM2 = "param2"
    const val ARG_PARAM3 = "param3"
    const val ARG_PARAM4 = "param4"
}
