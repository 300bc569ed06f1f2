/*
 * Has the same six fields as DataBewrite, but it is a separate type, so neither can be passed
 * where the other is expected.
 */
package com.sl.module_mother.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class DataBewriteX(
    val fatLevelStatus: Int,
    val fatLevelStatusText: String,
    val fatPercentageState: Int,
    val fatPercentageStateText: String,
    val scoreState: Int,
    val scoreStateText: String
):Parcelable
