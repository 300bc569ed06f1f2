/*
 * Holds eight private argument key constants, "param1" through "param8"; VisitorModeDialog writes
 * and reads its arguments under these same literal strings.
 */
package com.sl.module_weight.fragment

object ArgKeysExtended {
    private const val ARG_PARAM1 = "param1"
    private const val ARG_PARAM2 = "param2"
    private const val ARG_PARAM3 = "param3"
    private const val ARG_PARAM4 = "param4"
    private const val ARG_PARAM5 = "param5"
    private const val ARG_PARAM6 = "param6"
    private const val ARG_PARAM7 = "param7"
    private const val ARG_PARAM8 = "param8"
}
