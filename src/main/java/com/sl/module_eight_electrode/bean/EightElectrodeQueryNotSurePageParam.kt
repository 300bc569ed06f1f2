/*
 * Identifies a device and member; only startPageId may be null.
 */
package com.sl.module_eight_electrode.bean

data class EightElectrodeQueryNotSurePageParam(val deviceUuid: String,
                                           val duserMemberId: Int,
                                           val startPageId: Int?
)
