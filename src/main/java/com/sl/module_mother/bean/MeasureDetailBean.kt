/*
 * Wraps one health report in a data class with a single non-null field.
 */
package com.sl.module_mother.bean

import com.dralerex.drasalor.android.lib_common.bean.HealthReportBean

data class MeasureDetailBean(
    val healthReport: HealthReportBean,
)
