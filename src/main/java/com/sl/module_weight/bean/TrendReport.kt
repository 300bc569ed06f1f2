/*
 * Wraps one mutable, non-null TrendReportContent under the name report.
 */
package com.sl.module_weight.bean

data class TrendReport(
        var report: TrendReportContent
)
