/*
 * Three status codes, each with display text; @Parcelize generates the Parcelable code so
 * instances can pass through Bundles.
 */
package com.dralerex.drasalor.android.lib_common.bean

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
): Parcelable
