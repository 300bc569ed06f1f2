/*
 * Groups four required values, with hadDone and pushWindow as integers and suggest and
 * targetWeight as strings.
 */
package com.sl.module_weight.bean

data class Targets(
        val hadDone: Int,
        val pushWindow: Int,
        val suggest: String,
        val targetWeight: String
)
