/*
 * Immutable holder of five non-null strings, compared and copied field by field.
 */
package com.dralerex.drasalor.android.module_main.bean

data class ProductListBean(
    val bodyFat: String,
    val highWeight: String,
    val motherBaby: String,
    val ropeSkip: String,
    val mqttWeight: String,
)
