/*
 * Holds productList as a read-only, non-null List of Product values.
 */
package com.dralerex.drasalor.android.module_main.bean

data class EquipList(
    val productList: List<Product>
)
