package com.sl.module_female_health.bean

/**
 * Flags may overlap; the adapter applies them in order, with period flags last.
 */
data class FemaleHealthCalendarDay(//当前月份日期
    var isCurrentMonth: Boolean,
    var year: Int,//年
    var month: Int,//月份
    var day: Int,
    var isStartOfPeriod: Boolean = false,//是否是月经开始日期
    var isInPeriod: Boolean = false,//是否是月经的期间日期
    var isEndOfPeriod: Boolean = false,//是否是月经结束日期
    var isOvulation: Boolean = false,//是否是排卵日期
    var isInOvulation: Boolean = false//是否是排卵日期前后5天
)
