/*
 * Immutable record of one product, with En and Zh variants of name, price and buy link, plus
 * images, ordering and timestamps.
 */
package com.dralerex.drasalor.android.module_main.bean

/**
 * Each price is held both as a Double and as a String, and equality checks the two separately.
 */
data class ProductX(
    val buyUrl: String,
    val buyUrlEn: String,
    val coverImg: String,
    val coverImgSmall: String,
    val createTime: Long,
    val hotSale: Int,
    val nameEn: String,
    val nameZh: String,
    val orderNumber: Int,
    val price: Double,
    val priceEn: Double,
    val priceEnOriginal: Double,
    val priceEnStr: String,
    val priceOriginal: Double,
    val priceStr: String,
    val productId: Int,
    val productTypeId: String,
    val showUp: String,
    val updateTime: Long
)
