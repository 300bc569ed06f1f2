/*
 * Private keys param1 and param2 for two values passed as arguments.
 */
package com.sl.module_mother.fragment

object ParamValueKeys {
    private const val ARG_PARAM1 = "param1"
    private const val ARG_PARAM2 = "param2"
}
