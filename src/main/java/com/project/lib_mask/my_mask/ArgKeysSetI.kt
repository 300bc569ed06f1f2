/*
 * Declares two private string constants that only code inside this object can read.
 */
package com.project.lib_mask.my_mask

object ArgKeysSetI {
    private const val ARG_PARAM1 = "param1"
    private const val ARG_PARAM2 = "param2"
}
