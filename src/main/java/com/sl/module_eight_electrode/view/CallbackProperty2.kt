/*
 * Gives callers a mutable reference to the callback of one specific activity, reading and writing
 * it through the receiver captured at construction.
 */
package com.sl.module_eight_electrode.view

import com.clj.fastble.eightelectrodeble.IEightElectrodeBleStatus
import kotlin.jvm.internal.MutablePropertyReference0Impl

// Bound reference to the activity's callback property
internal class CallbackProperty2(property0: EightElectrodeWiFiConfigurationActivity) :
    MutablePropertyReference0Impl(
        property0,
        EightElectrodeWiFiConfigurationActivity::class.java,
        "callback",
        "getCallback()Lcom/clj/fastble/eightelectrodeble/IEightElectrodeBleStatus;",
        0
    ) {

    /**
     * Returns whatever the activity currently holds, so later reassignments on the activity show
     * up here.
     */
    override fun get(): Any? {
        return (receiver as EightElectrodeWiFiConfigurationActivity).callback
    }

    /**
     * Casting to the non-null callback type fails with an exception for null or wrong-typed values
     * before anything is assigned.
     */
    override fun set(value: Any?) {
        (receiver as EightElectrodeWiFiConfigurationActivity).callback = value as IEightElectrodeBleStatus
    }
}
