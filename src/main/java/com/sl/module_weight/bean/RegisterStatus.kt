/*
 * Pairs an integer code with an Info value; both are required, non-null.
 */
package com.sl.module_weight.bean

data class RegisterStatus(
    val code: Int,
    val info: Info
)
