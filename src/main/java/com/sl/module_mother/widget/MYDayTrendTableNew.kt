/*
 * Extends DayTrendTable so that a selection also reports the selected day's TrendDataBean.
 * setTrendData keeps the list it passes to setData, and the wrapped listener looks up the position
 * in that list.
 */
package com.sl.module_mother.widget

import android.content.Context
import android.util.AttributeSet
import com.dralerex.drasalor.android.lib_common.bean.TrendDataBean
import com.dralerex.drasalor.android.lib_common.widget.DayTrendTable

/**
 * 妈妈模式的日趋势图，选中时连同选中的那一天的数据一起回调
 */
class MYDayTrendTableNew @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : DayTrendTable(context, attrs, defStyleAttr) {

    private var trendList: List<TrendDataBean> = emptyList()

    fun setTrendData(list: List<TrendDataBean>?, unit: String?) {
        // A null list becomes an empty one, so later lookups return null instead of throwing.
        trendList = list ?: emptyList()
        setData(trendList, unit)
    }

    fun setOnTableSelectListener(listener: OnTableSelectListener?) {
        // The lookup happens when the selection fires, so it sees the latest list. A position
        // outside the list gives a null item.
        setOnTableSelectListener(TableSelectListener { position, delayedTime ->
            listener?.onTableSelect(position, trendList.getOrNull(position), delayedTime)
        })
    }

    interface OnTableSelectListener {
        fun onTableSelect(position: Int, item: TrendDataBean?, durationTime: Int)
    }
}
