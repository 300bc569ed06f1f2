/*
 * Public integer mode codes: 4 for the pregnant mode and 3 for the mother mode.
 */
package com.sl.module_mother.fragment

// 定义常量
object ModeConstants {
    const val MODE_PREGNANT = 4
    const val MODE_MOTHER = 3
}
