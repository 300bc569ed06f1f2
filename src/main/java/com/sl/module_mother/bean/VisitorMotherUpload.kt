/*
 * Plain payload for one body measurement; only weight carries a fractional value.
 */
package com.sl.module_mother.bean

data class VisitorMotherUpload(
    val weight: Float,
    val height: Int,
    val impedance: Int,
    val birthday: Int,
    val gender: Int,
    val versionCode: String
)
