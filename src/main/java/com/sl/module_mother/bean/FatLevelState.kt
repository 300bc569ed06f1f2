/*
 * Parcelable wrapper for a single string, whose property is named `$ref` by using backticks.
 */
package com.sl.module_mother.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class FatLevelState(
    val `$ref`: String
):Parcelable
