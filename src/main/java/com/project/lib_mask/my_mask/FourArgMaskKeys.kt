/*
 * Holds the four argument keys "param1" to "param4" as private constants.
 */
package com.project.lib_mask.my_mask

object FourArgMaskKeys {
    private const val PARAM1_KEY = "param1"
    private const val PARAM2_KEY = "param2"
    private const val PARAM3_KEY = "param3"
    private const val PARAM4_KEY = "param4"
}
