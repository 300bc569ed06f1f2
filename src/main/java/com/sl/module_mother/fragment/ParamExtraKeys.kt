/*
 * Private keys param1 and param2, each the string of its own name.
 */
package com.sl.module_mother.fragment

object ParamExtraKeys {
    private const val ARG_PARAM1 = "param1"
    private const val ARG_PARAM2 = "param2"
}
