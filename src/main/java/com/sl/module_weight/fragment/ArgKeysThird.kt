/*
 * Holds five private argument key constants, "param1" through "param5", visible only inside this
 * object.
 */
package com.sl.module_weight.fragment

object ArgKeysThird {
    private const val ARG_PARAM1 = "param1"
    private const val ARG_PARAM2 = "param2"
    private const val ARG_PARAM3 = "param3"
    private const val ARG_PARAM4 = "param4"
    private const val ARG_PARAM5 = "param5"
}
