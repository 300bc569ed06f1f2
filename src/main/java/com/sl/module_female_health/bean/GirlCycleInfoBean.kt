package com.sl.module_female_health.bean

/**
 * 日历月经数据和预测数据合并的数据类
 */
data class GirlCycleInfoBean(
    val girlInfo: GirlInfoBean,
    val recomindInfo: RecomindInfoBean?
)
