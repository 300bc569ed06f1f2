/*
 * Holds two private Bundle key constants, "param1" and "param2".
 */
package com.dralerex.drasalor.android.lib_common.fragment

object TwoParamKeys {
    private const val PARAM1_KEY = "param1"
    private const val PARAM2_KEY = "param2"
}
