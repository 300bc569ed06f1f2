/*
 * Bundles three result parts into one parcelable value that can also be handled as an IEvent.
 */
package com.sl.module_mother.bean

import android.os.Parcelable
import com.dralerex.drasalor.android.lib_common.event.IEvent
import kotlinx.android.parcel.Parcelize

@Parcelize
data class VisitorMotherBean(
    val dataBewrite: DataBewrite,
    val fatLevelState: FatLevelState,
    val guestEvaluaData: LastEvaluateBean
) : Parcelable, IEvent
