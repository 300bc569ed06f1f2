/*
 * Private string keys for the first and second parameters, param1 and param2.
 */
package com.sl.module_mother.fragment

object ParamKeys {
    private const val ARG_PARAM1 = "param1"
    private const val ARG_PARAM2 = "param2"
}
