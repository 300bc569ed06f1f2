/*
 * Parcelable status code and text, plus a Float minimum and maximum weight gain.
 */
package com.sl.module_mother.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PregnantBmiResult(
    val statusCode: Int,
    val status: String,
    val minGainWeight: Float,
    val maxGainWeight: Float
):Parcelable
