/*
 * Wraps an optional list of DayListBean items, initialised to null.
 */
package com.sl.module_mother.bean

import com.dralerex.drasalor.android.lib_common.bean.DayListBean

class TrendDayBean {
    val dayList: java.util.ArrayList<DayListBean>? = null
}
