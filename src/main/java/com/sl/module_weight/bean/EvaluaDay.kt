/*
 * Wraps one read-only list of day strings in a single object.
 */
package com.sl.module_weight.bean

data class EvaluaDay(
        val evaluaDay: List<String>
)
