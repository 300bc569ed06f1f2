/*
 * Private default index of 1 and a param2 string key.
 */
package com.sl.module_mother.fragment

object ParamIndexKeys {
    private const val DEFAULT_INDEX = 1
    private const val ARG_PARAM2 = "param2"
}
