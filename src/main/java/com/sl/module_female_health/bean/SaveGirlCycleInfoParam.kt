/*
 * Data class of cycle save parameters; userId, begin, during and interval have no defaults, and
 * only headImg is var.
 */
package com.sl.module_female_health.bean

data class SaveGirlCycleInfoParam (
    val userId: String,
    val nickName:String = "",
    var headImg:String ="",
    val begin: String?,//记录日期
    val during: Int?,
    val interval: Int?,
    val ifSelf: Int = 1,//是否是本人1是，0不是
    val hasRecomind:Int = 0//设置提醒未设置0，已设置1
) {
}
