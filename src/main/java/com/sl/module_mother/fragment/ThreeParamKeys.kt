/*
 * Private keys param1 to param3 and public integer flags, with 0 for off and 1 for on.
 */
package com.sl.module_mother.fragment

object ThreeParamKeys {
    // 定义 ARG_PARAM1、ARG_PARAM2 和 ARG_PARAM3 参数名
    private const val ARG_PARAM1 = "param1"
    private const val ARG_PARAM2 = "param2"
    private const val ARG_PARAM3 = "param3"
    const val FLAG_OFF = 0
    const val FLAG_ON = 1
}
