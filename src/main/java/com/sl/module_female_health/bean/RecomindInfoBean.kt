/*
 * Immutable data class in which each recomind day string pairs with an Int before-count, plus
 * three allow Ints.
 */
package com.sl.module_female_health.bean

data class RecomindInfoBean(
    val allowApp: Int,
    val allowCalendar: Int,
    val allowMem: Int,
    val recomindEasyPragBefore: Int,
    val recomindEasyPragDay: String,
    val recomindMentDay: String,
    val recomindMentDayBefore: Int,
    val recomindOvDay: String,
    val recomindOvDayBefore: Int
) {
}
