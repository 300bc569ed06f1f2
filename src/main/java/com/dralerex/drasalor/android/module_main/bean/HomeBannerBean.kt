package com.dralerex.drasalor.android.module_main.bean

/**
 * 首页体脂秤、母婴秤入口背后的商品页：链接与标题。
 */
data class HomeBannerBean(
    val contentUrl: String,
    val innerContent: String
)
