/*
 * Holds weight, BMI and fat-level readings as strings, plus an integer unit.
 */
package com.sl.module_weight.bean

data class LastData(
    val bmi: String,
    val fatLevel: String,
    val standWeight: String,
    val weight: String,
    val weightControll: String,
    val evaluaUnit: Int,
)
