package com.project.lib_mask.my_mask

/**
 * These constants are private, so code outside this object cannot use them.
 */
object ArgKeysSetA {
    // TODO: Rename parameter arguments, choose names that match
    private const val ARG_PARAM1 = "param1"
    private const val ARG_PARAM2 = "param2"
    private const val ARG_PARAM3 = "param3"
    private const val ARG_PARAM4 = "param4"

}
