/*
 * Holds five private Bundle key constants, the strings "param1" through "param5".
 */
package com.dralerex.drasalor.android.lib_common.fragment

object FiveParamKeys {
    private const val PARAM1_KEY = "param1"
    private const val PARAM2_KEY = "param2"
    private const val PARAM3_KEY = "param3"
    private const val PARAM4_KEY = "param4"
    private const val PARAM5_KEY = "param5"
}
