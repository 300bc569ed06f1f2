/*
 * Exposes HomeFragment.productList as a mutable property reference, so code can read and write
 * that property on one fragment instance.
 */
package com.dralerex.drasalor.android.module_main.view.ui.home

import com.dralerex.drasalor.android.module_main.bean.ProductListBean

import kotlin.jvm.internal.MutablePropertyReference0Impl

private class ProductListProperty(receiver: HomeFragment) : MutablePropertyReference0Impl(receiver, HomeFragment::class.java, "productList", "getProductList()Lcom/dralerex/drasalor/android/module_main/bean/ProductListBean;", 0) {
    override fun get(): Any? {
        return (this.receiver as HomeFragment).productList
    }

    /**
     * Null passes the cast, and any value that is not a ProductListBean throws ClassCastException.
     */
    override fun set(value: Any?) {
        (this.receiver as HomeFragment).productList = (value as ProductListBean?)
    }
}
