/*
 * Mutable record of one day's weight data; every field has a default, so it can be built empty and
 * filled in field by field.
 */
package com.sl.module_weight.bean

data class WeightDayBean(
    var bmi: Float? = null,
    var recordDate: String? = null,
    var weight: Double? = null,
    var value: Double = 0.0,
    var dataStr: String? = null,
    var year: Int = 0,
    var isShowYear: Boolean = false,
    var month: Int = 0,
    var day: Int = 0,
    var isMaxValue: Boolean = false,
    var percentage: String? = null)
