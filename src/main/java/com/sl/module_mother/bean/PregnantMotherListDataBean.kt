/*
 * Pairs one page of evaluation records with its PageInfo.
 */
package com.sl.module_mother.bean

data class PregnantMotherListDataBean(
    val dataList: List<PregnantMotherItemBean>,
    val pageInfo: PageInfo
)
