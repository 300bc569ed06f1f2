/*
 * Wraps one EightElectrodeTrendReportDetailReportBean as its only property, report.
 */
package com.sl.module_eight_electrode.bean

data class EightElectrodeTrendReportDetailBean(val report: EightElectrodeTrendReportDetailReportBean)
