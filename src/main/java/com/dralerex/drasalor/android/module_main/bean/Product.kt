/*
 * Groups a list of ProductX items with type id, localized names, order number and status.
 */
package com.dralerex.drasalor.android.module_main.bean

data class Product(
    val orderNum: Int,
    val productList: List<ProductX>,
    val productTypeId: String,
    val productTypeNameEn: String,
    val productTypeNameZh: String,
    val showUp: String,
    val status: Int
)
