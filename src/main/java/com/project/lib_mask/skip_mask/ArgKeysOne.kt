/*
 * Holds two private argument key strings, readable only inside this object.
 */
package com.project.lib_mask.skip_mask

internal object ArgKeysOne {
    private const val PARAM1_KEY = "param1"
    private const val PARAM2_KEY = "param2"
}
