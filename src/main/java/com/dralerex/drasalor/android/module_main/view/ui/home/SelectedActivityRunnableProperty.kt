/*
 * Exposes HomeFragment.selectedActivityRunnable as a mutable property reference. get and set go
 * through the receiver passed at construction.
 */
package com.dralerex.drasalor.android.module_main.view.ui.home

import kotlin.jvm.internal.MutablePropertyReference0Impl

private class SelectedActivityRunnableProperty(receiver: HomeFragment) : MutablePropertyReference0Impl(receiver, HomeFragment::class.java, "selectedActivityRunnable", "getSelectedActivityRunnable()Ljava/lang/Runnable;", 0) {
    override fun get(): Any? {
        return (this.receiver as HomeFragment).selectedActivityRunnable
    }

    /**
     * Null is accepted, and any value that is not a Runnable throws ClassCastException.
     */
    override fun set(value: Any?) {
        (this.receiver as HomeFragment).selectedActivityRunnable = (value as Runnable?)
    }
}
