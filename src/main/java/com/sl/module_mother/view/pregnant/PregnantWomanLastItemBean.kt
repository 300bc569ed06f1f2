/*
 * Immutable value holder for one evaluation's body figures, pairing current and old weight and BMI
 * with minimum and maximum weight-gain bounds.
 */
package com.sl.module_mother.view.pregnant

data class PregnantWomanLastItemBean(
    val age: Int,
    val bmiNow: Float,
    val bmiOld: Float,
    val bodyType: Int,
    val bodyTypeOld: String,
    val height: Int,
    val sex: Int,
    val status: String,
    val times: Int,
    val upGoalMax: Float,
    val upGoalMin: Float,
    val weekWeightUpMax: Float,
    val weekWeightUpMin: Float,
    val weightNow: Float,
    val weightOld: Float
)
