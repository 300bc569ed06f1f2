/*
 * Wraps a mutable list of ConflictDataBean entries under the notsure field.
 */
package com.sl.module_weight.bean

data class ConflictWeightData(
    var notsure: MutableList<ConflictDataBean>
)
