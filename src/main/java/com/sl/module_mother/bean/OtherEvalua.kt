/*
 * Immutable record of one evaluation item, held entirely as eight non-null strings, including raw
 * and formatted values and full and short details.
 */
package com.sl.module_mother.bean

data class OtherEvalua(
    val evaluaCode: String,
    val evaluaName: String,
    val evaluaTitle: String,
    val evaluaUnit: String,
    val evaluaValue: String,
    val evaluaValueFormat: String,
    val evalueDetails: String,
    val evalueSimpleDetails: String
)
