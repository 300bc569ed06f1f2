/*
 * Keeps two private string keys, "param1" and "param2", inside a companion object.
 */
package com.project.lib_mask.weight_mask

internal class ArgKeysTwo {
    companion object{
        private const val PARAM1_KEY = "param1"
        private const val PARAM2_KEY = "param2"
    }
}
