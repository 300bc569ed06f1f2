/*
 * Holds one read-only integer unit, defaulting to 0 when omitted.
 */
package com.sl.module_mother.bean

data class UnitBean(
    val unit: Int = 0
)
