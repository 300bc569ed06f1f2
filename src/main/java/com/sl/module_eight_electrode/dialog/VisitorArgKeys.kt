/*
 * Private Bundle keys "param1" to "param5", visible only in this file; the strings match the other
 * key holders.
 */
package com.sl.module_eight_electrode.dialog

private object VisitorArgKeys {
    const val ARG_PARAM1 = "param1"
    const val ARG_PARAM2 = "param2"
    const val ARG_PARAM3 = "param3"
    const val ARG_PARAM4 = "param4"
    const val ARG_PARAM5 = "param5"
}
