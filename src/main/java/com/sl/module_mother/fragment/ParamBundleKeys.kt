/*
 * Private string keys param1 and param2 for two positional arguments.
 */
package com.sl.module_mother.fragment

object ParamBundleKeys {
    private const val ARG_PARAM1 = "param1"
    private const val ARG_PARAM2 = "param2"
}
