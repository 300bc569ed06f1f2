package com.project.lib_mask.my_mask

/**
 * ARG_PARAM2 is private, so only this object can use it.
 */
object ArgKeysSetH {
    // TODO: Rename parameter arguments, choose names that match
    private const val ARG_PARAM2 = "param2"
}
