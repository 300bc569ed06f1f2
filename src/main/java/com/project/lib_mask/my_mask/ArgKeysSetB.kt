package com.project.lib_mask.my_mask

/**
 * These keys are private and visible only inside this object.
 */
object ArgKeysSetB {
    // TODO: Rename parameter arguments, choose names that match
    private const val ARG_PARAM1 = "param1"
    private const val ARG_PARAM2 = "param2"
    private const val ARG_PARAM3 = "param3"
    private const val ARG_PARAM4 = "param4"
}
