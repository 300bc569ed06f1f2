/*
 * Groups four private string keys in a singleton object; nothing outside it can read them.
 */
package com.sl.module_weight.widget

object ParamKeys {
    private const val PARAM_1 = "param1"

    private const val PARAM_2 = "param2"

    private const val PARAM_3 = "param3"

    private const val PARAM_4 = "param4"

}
