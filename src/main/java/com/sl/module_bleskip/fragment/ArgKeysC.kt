/*
 * Holds five private string constants, param1 through param5, usable only inside this object.
 */
package com.sl.module_bleskip.fragment

internal object ArgKeysC {
    private const val param1Key = "param1"
    private const val param2Key = "param2"
    private const val param3Key = "param3"
    private const val param4Key = "param4"
    private const val param5Key = "param5"
}
