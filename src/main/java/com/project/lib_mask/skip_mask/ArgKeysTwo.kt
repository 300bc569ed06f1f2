/*
 * Keeps two private argument key strings that only this object can read.
 */
package com.project.lib_mask.skip_mask

internal object ArgKeysTwo {
    private const val PARAM1_KEY = "param1"
    private const val PARAM2_KEY = "param2"
}
