/*
 * Private Bundle key names "param1" and "param2", reachable only inside this file.
 */
package com.sl.module_eight_electrode.dialog

private object TwoArgKeys {
    const val ARG_PARAM1 = "param1"
    const val ARG_PARAM2 = "param2"
}
