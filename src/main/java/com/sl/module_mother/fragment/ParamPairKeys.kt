/*
 * Private pair of argument keys, param1 and param2, held as strings.
 */
package com.sl.module_mother.fragment

object ParamPairKeys {
    private const val ARG_PARAM1 = "param1"
    private const val ARG_PARAM2 = "param2"
}
