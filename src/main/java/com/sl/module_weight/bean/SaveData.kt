/*
 * Pairs an info string with an integer save in one immutable value.
 */
package com.sl.module_weight.bean

data class SaveData(
        val info: String,
        val save: Int
)
