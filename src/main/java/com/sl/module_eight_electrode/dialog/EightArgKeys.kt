/*
 * Bundle keys "param1" to "param8" that VisitorModeDialog uses: keys 1 to 5 and keys 6 to 8 are
 * filled by different factories.
 */
package com.sl.module_eight_electrode.dialog

internal object EightArgKeys {
    const val ARG_PARAM1 = "param1"
    const val ARG_PARAM2 = "param2"
    const val ARG_PARAM3 = "param3"
    const val ARG_PARAM4 = "param4"
    const val ARG_PARAM5 = "param5"
    const val ARG_PARAM6 = "param6"
    const val ARG_PARAM7 = "param7"
    const val ARG_PARAM8 = "param8"
}
