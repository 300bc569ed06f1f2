/*
 * Groups an info list, product data and a string list, where only the string list may be null.
 */
package com.dralerex.drasalor.android.module_main.bean

data class UnionMessageBean(
    val infoList: ArrayList<InfoListBean>,
    val productList: ProductListBean,
    val showNewIconList: ArrayList<String>?
)
