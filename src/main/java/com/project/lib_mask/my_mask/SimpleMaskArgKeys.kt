/*
 * Holds the argument key strings "param1" and "param2" as private constants.
 */
package com.project.lib_mask.my_mask

object SimpleMaskArgKeys {
    private const val PARAM1_KEY = "param1"
    private const val PARAM2_KEY = "param2"
}
