/*
 * Wraps one BabyLastDataBean as evaluation data, which may be null.
 */
package com.sl.module_mother.bean

data class VisitorEvaluaData(
    val evaluaData: BabyLastDataBean?
)
