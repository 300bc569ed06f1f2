/*
 * Turns one activity's joinWifiStatusDialogFragment into a bound mutable property, so reads and
 * writes through the reference act directly on that activity's field.
 */
package com.sl.module_eight_electrode.view

import com.sl.module_eight_electrode.dialog.JoinWifiStatusDialogFragment
import kotlin.jvm.internal.MutablePropertyReference0Impl

// Bound reference to the activity's joinWifiStatusDialogFragment property
internal class JoinWifiStatusDialogProperty5(property0: EightElectrodeWiFiConfigurationActivity) :
    MutablePropertyReference0Impl(
        property0,
        EightElectrodeWiFiConfigurationActivity::class.java,
        "joinWifiStatusDialogFragment",
        "getJoinWifiStatusDialogFragment()Lcom/sl/module_eight_electrode/dialog/JoinWifiStatusDialogFragment;",
        0
    ) {

    /**
     * Each read returns the activity's current fragment, so replacing it on the activity is
     * visible here at once.
     */
    override fun get(): Any? {
        return (receiver as EightElectrodeWiFiConfigurationActivity).joinWifiStatusDialogFragment
    }

    /**
     * The cast rejects null and every non-fragment value with an exception, so the activity's
     * property is only ever set to a real dialog fragment.
     */
    override fun set(value: Any?) {
        (receiver as EightElectrodeWiFiConfigurationActivity).joinWifiStatusDialogFragment = value as JoinWifiStatusDialogFragment
    }
}
