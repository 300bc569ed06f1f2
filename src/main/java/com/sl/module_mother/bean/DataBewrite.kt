/*
 * Holds three integer states, each paired with its display text; @Parcelize generates the
 * Parcelable code for passing it in Bundles.
 */
package com.sl.module_mother.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class DataBewrite(
    val fatLevelStatus: Int,
    val fatLevelStatusText: String,
    val fatPercentageState: Int,
    val fatPercentageStateText: String,
    val scoreState: Int,
    val scoreStateText: String
):Parcelable
