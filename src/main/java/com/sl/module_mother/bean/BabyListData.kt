/*
 * Wraps a list of BabyLastDataBean records, empty when none is given.
 */
package com.sl.module_mother.bean

data class BabyListData(
    val dataList: List<BabyLastDataBean> = emptyList()
)
