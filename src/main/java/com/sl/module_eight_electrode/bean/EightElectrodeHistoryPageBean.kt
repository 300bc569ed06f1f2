/*
 * Pairs one page of weight data beans with PageInfo, which resolves from this same package.
 */
package com.sl.module_eight_electrode.bean

data class EightElectrodeHistoryPageBean(
    val dataList: List<EightElectrodeWeightDataBean>, val pageInfo: PageInfo
)
