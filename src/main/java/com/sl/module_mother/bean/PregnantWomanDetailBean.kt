/*
 * Holds detail figures as read-only values; only week and day can be reassigned after
 * construction.
 */
package com.sl.module_mother.bean

data class PregnantWomanDetailBean(
    val age: Int,
    val bmiNow: Float,
    val fatLevel: Int,
    val height: Int,
    val sex: Int,
    val standardWeight: Float,
    val standardWeightMax: Float,
    val standardWeightMin: Float,
    val weightControl: Float,
    val weightNow: Float,
    var week: Int,
    var day: Int
)
