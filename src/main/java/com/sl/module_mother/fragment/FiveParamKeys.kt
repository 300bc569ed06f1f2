/*
 * Private keys param1 through param5, one string for each positional argument, numbered one to
 * five.
 */
package com.sl.module_mother.fragment

object FiveParamKeys {
    private const val ARG_PARAM1 = "param1"
    private const val ARG_PARAM2 = "param2"
    private const val ARG_PARAM3 = "param3"
    private const val ARG_PARAM4 = "param4"
    private const val ARG_PARAM5 = "param5"
}
