/*
 * Carries a device and user with page number, page size, and start and end times passed as plain
 * strings, not parsed dates.
 */
package com.sl.module_eight_electrode.bean

data class EightElectrodeQueryHistoryParam(val deviceUuid: String,
                                           val mqttUserId:Int,
                                           val pageNum: Int,
                                           val startTime:String,
                                           val endTime: String,
                                           val pageSize : Int,
)
