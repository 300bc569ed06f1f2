/*
 * Pairs device type and gender codes with a non-null, possibly empty list of entries.
 */
package com.sl.module_mother.bean

import com.dralerex.drasalor.android.lib_common.bean.OtherDataBean

data class MotherOtherDataBean(
    val deviceType: Int,
    val gender: Int,
    val otherEvaluaList: List<OtherDataBean>
)
