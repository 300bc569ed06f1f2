/*
 * Holds four private Bundle key constants, the strings "param1" through "param4".
 */
package com.dralerex.drasalor.android.lib_common.fragment

object FourParamKeysB {
    private const val PARAM1_KEY = "param1"
    private const val PARAM2_KEY = "param2"
    private const val PARAM3_KEY = "param3"
    private const val PARAM4_KEY = "param4"
}
