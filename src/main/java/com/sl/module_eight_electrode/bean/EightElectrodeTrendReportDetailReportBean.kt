/*
 * Holds one trend report's detail values as read-only text fields, with Max/Min pairs for several
 * measurements beside single values such as start and end dates.
 */
package com.sl.module_eight_electrode.bean

/**
 * Every property is a non-null String, so numbers stay as text and callers must parse them; as a
 * data class it gets equality, copy and toString from these properties.
 */
data class EightElectrodeTrendReportDetailReportBean(
    val bmiMax: String,
    val bmiMin: String,
    val bmrMax: String,
    val bmrMin: String,
    val bodyAge: String,
    val boneWeightDesc: String,
    val changeWeight: String,
    val distanceTarget: String,
    val endDate: String,
    val fatPercentageMax: String,
    val fatPercentageMin: String,
    val fatWeightMax: String,
    val fatWeightMin: String,
    val firstWeight: String,
    val lastWeight: String,
    val muscleWeightMax: String,
    val muscleWeightMin: String,
    val obesity: String,
    val proteinWeightDesc: String,
    val score: String,
    val standFatPercentage: String,
    val standMuscle: String,
    val standraWeight: String,
    val startDate: String,
    val targetRecordWeight: String,
    val targetStatus: String,
    val targetWeight: String,
    val wHR: String,
    val waterWeightMax: String,
    val waterWeightMin: String,
    val weightMax: String,
    val weightMin: String
)
