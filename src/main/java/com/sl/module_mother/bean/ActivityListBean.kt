/*
 * Holds a list of recommendation entries that may be null.
 */
package com.sl.module_mother.bean

import com.dralerex.drasalor.android.lib_common.bean.RecommendListBean

data class ActivityListBean(
    val recommendList: List<RecommendListBean>?
)
