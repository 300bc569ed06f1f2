package com.project.lib_mask.my_mask

/**
 * These private key names cannot be read outside this object.
 */
object ArgKeysSetF {
    // TODO: Rename parameter arguments, choose names that match
    private const val ARG_PARAM1 = "param1"
    private const val ARG_PARAM2 = "param2"
}
