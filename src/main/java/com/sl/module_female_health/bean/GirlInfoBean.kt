/*
 * Immutable data class holding one cycle profile; dates such as begin arrive as raw strings, while
 * the numeric fields are Ints.
 */
package com.sl.module_female_health.bean

data class GirlInfoBean(
    val hasTarget: Int,
    val begin: String,
    val currentOvulation: String,
    val during: Int,
    val hasRecomind: Int,
    val headImg: String,
    val interval: Int,
    val nickName: String,
    val predictionDuringDay: Int,
    val predictionOvulation: Int,
    val recordMentBegin: String,
    val selfOrNot: Int
)
