/*
 * Holds four private argument key strings, readable only by code inside this object.
 */
package com.project.lib_mask.skip_mask

internal object ArgKeysFive {
    private const val PARAM1_KEY = "param1"
    private const val PARAM2_KEY = "param2"
    private const val PARAM3_KEY = "param3"
    private const val PARAM4_KEY = "param4"
}
