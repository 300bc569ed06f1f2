/*
 * Wraps a required string payload with a status defaulting to zero and optional text.
 */
package com.sl.module_weight.bean

data class ReturnData(
    var data: String,
    var status: Int = 0,
    var statusInfo: String? = null
)
