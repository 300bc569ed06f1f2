/*
 * Holds three private Bundle key constants, "param1" through "param3".
 */
package com.dralerex.drasalor.android.lib_common.fragment

object ThreeParamKeysB {
    private const val PARAM1_KEY = "param1"
    private const val PARAM2_KEY = "param2"
    private const val PARAM3_KEY = "param3"
}
