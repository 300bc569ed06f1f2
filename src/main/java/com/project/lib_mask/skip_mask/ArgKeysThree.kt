/*
 * Declares two private argument key strings visible only within this object.
 */
package com.project.lib_mask.skip_mask

internal object ArgKeysThree {
    private const val PARAM1_KEY = "param1"
    private const val PARAM2_KEY = "param2"
}
