/*
 * Holds an optional day trend list that only code inside this class can assign.
 */
package com.sl.module_mother.bean

import com.dralerex.drasalor.android.lib_common.bean.DayTrendListBean

class DayTrendBean {
    var dayTrendList: List<DayTrendListBean>? = null
        private set
}
