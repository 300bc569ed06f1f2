/*
 * Holds the single argument key "param2" as a private constant.
 */
package com.project.lib_mask.my_mask

object MaskParam2ArgKey {
    private const val PARAM2_KEY = "param2"
}
