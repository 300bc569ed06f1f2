/*
 * Holds the argument keys "param1" to "param3" as private constants.
 */
package com.project.lib_mask.my_mask

object ContinueMaskArgKeys {
    private const val PARAM1_KEY = "param1"
    private const val PARAM2_KEY = "param2"
    private const val PARAM3_KEY = "param3"
}
